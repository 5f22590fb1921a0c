/*
 * Shows a caller-chosen layout as a DialogFragment. When the chosen button is clicked, it joins
 * the text of the layout's EditText boxes and hands it to the listener, then dismisses.
 * newInstance only stores the context, layout and button id on this instance and returns it, so it
 * must run before the fragment is shown, or both ids stay 0.
 */
package itis.aponline.com.itis_aptonline.utils;

import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

/**
 * Shows a layout as a dialog; its button hands the digits typed in the layout's boxes to the
 * listener.
 */
public class CustomDialog extends DialogFragment {

    Context mContext;
    int layout, buttonId;
    MyResultListener listener;

    public interface MyResultListener {
        void getValues(String mpin);
    }

    public CustomDialog newInstance(Context context, int layout, int buttonId) {
        this.mContext = context;
        this.layout = layout;
        this.buttonId = buttonId;
        return this;
    }

    public void setCustomObjectListener(MyResultListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(layout, container, false);
        view.findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StringBuilder digits = new StringBuilder();
                ViewGroup boxes = (ViewGroup) view;
                // Only the root's direct children are read, in layout order, so boxes nested in
                // another group are skipped. Boxes holding 1, 2, 3 and 4 give 1234, and an empty
                // box adds nothing.
                for (int i = 0; i < boxes.getChildCount(); i++) {
                    if (boxes.getChildAt(i) instanceof EditText) {
                        digits.append(((EditText) boxes.getChildAt(i)).getText());
                    }
                }
                // With no listener set, the digits are dropped and the dialog still closes.
                if (listener != null) {
                    listener.getValues(digits.toString());
                }
                dismiss();
            }
        });
        return view;
    }
}
