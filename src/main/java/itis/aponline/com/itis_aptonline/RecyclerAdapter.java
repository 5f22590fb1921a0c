/*
 * Binds a list of RecyclerModel entries to list_custom rows, each showing a picture, a name and a
 * surname. A tap on a row reports that row's index in the list to the Context passed in, which
 * must implement Itemclicked.
 */
package itis.aponline.com.itis_aptonline;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerAdapter.ViewHolder> {

    private ArrayList<RecyclerModel> person;
    Itemclicked actvity;

    public interface Itemclicked
    {
        public  void getitemclicked(int pos);
    }

    public RecyclerAdapter(Context context,ArrayList<RecyclerModel> person) {
        this.person = person;
        // A context that does not implement Itemclicked makes this cast throw ClassCastException
        // when the adapter is built.
        actvity=(Itemclicked)context;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public RecyclerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int
            viewType) {

        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_custom, parent, false);
        return new ViewHolder(v);
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(RecyclerAdapter.ViewHolder holder, int position) {

        // The row's model is stored as its tag so the click listener can recover the position at
        // tap time.
        holder.itemView.setTag(person.get(position));
        holder.nametv.setText(person.get(position).getName());
        holder.surnametv.setText(person.get(position).getSurname());
        holder.ivpic.setImageResource(person.get(position).getImageId());

    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return person.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivpic;
        TextView nametv;
        TextView surnametv;

        public ViewHolder(View itemView) {
            super(itemView);
            ivpic = (ImageView) itemView.findViewById(R.id.ivpic);
            nametv = (TextView) itemView.findViewById(R.id.nametv);
            surnametv =
                    (TextView) itemView.findViewById(R.id.surnametv);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // indexOf compares with equals, so among equal models the first index is
                    // reported; a model no longer in the list gives -1.
                    actvity.getitemclicked(person.indexOf(v.getTag()));
                }
            });


        }
    }
}
