/*
 * Supplies rows for an AdapterView from a list of content pages, inflating one layout per row and
 * reusing any recycled view the framework passes back. Each row gets a title, plus a type label,
 * duration and question count chosen by the page's single-letter content type code.
 */
package com.valmerix.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valmerix.R;
import com.valmerix.datamodels.contentPage.ContentPageList;

import java.util.ArrayList;

public class ContentPageAdapter2 extends BaseAdapter {

    private Context context;
    private ArrayList<ContentPageList> contentPages;
    private ContentPageListener listener;

    public ContentPageAdapter2(Context context, ArrayList<ContentPageList> contentPages)
    {
        this.context = context;
        this.contentPages = contentPages;
    }

    public void setListener(ContentPageListener listener)
    {
        this.listener = listener;
    }

    @Override
    public int getCount()
    {
        // A null list yields zero rows, so getView and getItem are never asked for a position.
        return contentPages == null ? 0 : contentPages.size();
    }

    @Override
    public ContentPageList getItem(int position)
    {
        return contentPages.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // The id is just the position, so it does not stay with an item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // Inflates only when no recycled view is given; the child views are then looked up again
        // on every call, since no holder is kept on the view.
        if(convertView == null)
            convertView = LayoutInflater.from(context).inflate(R.layout.item_view_content_page, parent, false);
        ContentPageList contentPageList = getItem(position);
        TextView contentTitle = (TextView) convertView.findViewById(R.id.tvContentTitle);
        TextView contentType = (TextView) convertView.findViewById(R.id.tvContentType);
        TextView totalQuestions = (TextView) convertView.findViewById(R.id.tvQuestionCount);
        TextView duration = (TextView) convertView.findViewById(R.id.tvDuration);

        contentTitle.setText(contentPageList.getTitle());

        // Codes "p" and "t" are labeled Doc and "c" and "v" Video, showing the raw duration text
        // when there is one. Only "q" shows a question count. Each branch sets both visibilities
        // because a recycled view may still carry another row's state.
        switch (contentPageList.getContentType() == null ? "" : contentPageList.getContentType())
        {
            case "p":
            case "t":
                contentType.setText("Doc");
                if(!TextUtils.isEmpty(contentPageList.getDuration())) {
                    duration.setText(contentPageList.getDuration());
                    duration.setVisibility(View.VISIBLE);
                }else
                    duration.setVisibility(View.GONE);
                totalQuestions.setVisibility(View.GONE);
                break;
            case "c":
            case "v":
                contentType.setText("Video");
                if(!TextUtils.isEmpty(contentPageList.getDuration())) {
                    duration.setText(contentPageList.getDuration());
                    duration.setVisibility(View.VISIBLE);
                }else
                    duration.setVisibility(View.GONE);
                totalQuestions.setVisibility(View.GONE);
                break;
            case "q":
                contentType.setText("Test");
                if(!TextUtils.isEmpty(contentPageList.getDuration())) {
                    duration.setVisibility(View.VISIBLE);
                    // Only the exact string "518400" shows the no-time-limit text; any other value
                    // is shown as minutes, so "30" becomes "30 min".
                    if(contentPageList.getDuration().equals("518400"))
                        duration.setText(R.string.no_time_limit);
                    else
                        duration.setText(String.format("%s min", contentPageList.getDuration()));
                }else
                    duration.setVisibility(View.GONE);
                if(!TextUtils.isEmpty(contentPageList.getTotalQuestions())){
                    totalQuestions.setText(String.format("%s ques", contentPageList.getTotalQuestions()));
                    totalQuestions.setVisibility(View.VISIBLE);
                }else
                    totalQuestions.setVisibility(View.GONE);
                break;
            // Any other code blanks the type label and hides the duration and question count views.
            default:
                contentType.setText("");
                duration.setVisibility(View.GONE);
                totalQuestions.setVisibility(View.GONE);
                break;
        }
        return convertView;
    }

    public interface ContentPageListener
    {

    }
}
