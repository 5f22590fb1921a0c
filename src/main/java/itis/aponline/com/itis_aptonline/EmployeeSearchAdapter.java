/*
 * Binds a list of EmployeeSearchList records to rows of the emp_search_card layout, showing each
 * record's employee ID, name and project. getView reuses recycled rows through a Holder stored in
 * the row's tag, so the three child TextViews are looked up once per inflated row and not on every
 * bind.
 */
package itis.aponline.com.itis_aptonline;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

public class EmployeeSearchAdapter extends BaseAdapter {
    public LayoutInflater mInflater;
    Context mContext;
    List<EmployeeSearchList> localArrayList;
    int id;
    Holder mHolder;

    public EmployeeSearchAdapter(Context applicationContext, List<EmployeeSearchList> employeeList, int id) {
        this.mContext = applicationContext;
        this.localArrayList = employeeList;
        mInflater = LayoutInflater.from(applicationContext);
        this.id = id;
    }

    @Override
    public int getCount() {
        return localArrayList.size();
    }

    @Override
    public Object getItem(int i) {
        return localArrayList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids follow list order and change whenever items
        // before a row are added or removed.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A null convertView means no recycled row is available, so a new one is inflated and its
        // three TextViews are cached in a Holder set as its tag. Otherwise the Holder saved at
        // that earlier inflation is read back.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.emp_search_card, null);
            mHolder = new Holder();
            mHolder.empID_s = (TextView) convertView
                    .findViewById(R.id.empID_s);
            mHolder.name_s = (TextView) convertView
                    .findViewById(R.id.name_s);
            mHolder.project_s = (TextView) convertView
                    .findViewById(R.id.project_s);

            convertView.setTag(mHolder);
        } else {
            mHolder = (Holder) convertView.getTag();
        }

        mHolder.empID_s.setText(localArrayList.get(position).getEmployeeID());
        mHolder.name_s.setText(localArrayList.get(position).getEmployeeName());
        mHolder.project_s.setText(localArrayList.get(position).getProjectName());


        return convertView;
    }

    private class Holder {
        //Views variables
        TextView empID_s, name_s,project_s;
    }
}
