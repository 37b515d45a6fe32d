/*
 * Lists the user's classes in the discuss feed's ListView, one row per class with its name. The
 * screen appends an entry with class id -1, drawn as the create-a-class row. Only the first
 * count entries are shown; the feed sets the count to three or to all of them through setCount.
 * Taps go to ClassClickListener with the row position and the class.
 */
package com.valmerix.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valmerix.R;
import com.valmerix.datamodels.MyAllClasses;

import java.util.ArrayList;

public class ClassListAdapter extends BaseAdapter {

    private final Activity activity;
    private final ArrayList<MyAllClasses> classes;
    private final ClassClickListener listener;
    /**
     * Starts at the list size. A later setCount must stay within classes.size(), or getView's
     * lookup throws.
     */
    private int count;

    public ClassListAdapter(Activity activity, ArrayList<MyAllClasses> classes, ClassClickListener listener) {
        this.activity = activity;
        this.classes = classes;
        this.listener = listener;
        count = (classes == null) ? 0 : classes.size();
    }

    public interface ClassClickListener {
        void onClassClicked(int position, MyAllClasses item);
    }

    public void setCount(int count) {
        this.count = count;
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public MyAllClasses getItem(int position) {
        return classes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_view_class_list, parent, false);
        }
        LinearLayout classLayout = convertView.findViewById(R.id.llClass);
        ImageView classImage = convertView.findViewById(R.id.ivClass);
        TextView classNameText = convertView.findViewById(R.id.tvClassName);

        final MyAllClasses item = classes.get(position);
        // Id -1 is the create entry the feed appends after the real classes.
        if (item.getClassId() == -1) {
            classNameText.setText("Create a new class");
            classImage.setImageResource(R.drawable.ic_add_grey);
        } else {
            classNameText.setText(item.getName());
            classImage.setImageResource(R.drawable.group_noti);
        }

        classLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked again at click time because the list may have changed since the bind.
                if (listener != null && position > -1 && position < classes.size())
                    listener.onClassClicked(position, classes.get(position));
            }
        });
        return convertView;
    }
}
