/*
 * Binds a list of TextBookInfo to AdapterView rows and shows each book's title. A holder stored as
 * the row's tag caches the title view, so recycled rows skip findViewById.
 */
package com.altaren.student.control.specials;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.altaren.student.R;
import com.altaren.student.entity.TextBookInfo;

import java.util.List;

public class TextBookAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<TextBookInfo> books;

    /**
     * The list is kept by reference and must not be null, since getCount reads its size directly.
     */
    public TextBookAdapter(Context context, List<TextBookInfo> books) {
        inflater = LayoutInflater.from(context);
        this.books = books;
    }

    @Override
    public int getCount() {
        return books.size();
    }

    @Override
    public Object getItem(int position) {
        return books.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextBookInfo info = books.get(position);
        TextBookHolder holder;
        // A null convertView means a new row, which is inflated and gets its holder stored as the
        // tag. Otherwise the recycled row's holder is reused and only the text is replaced.
        if (convertView == null) {
            holder = new TextBookHolder();
            convertView = inflater.inflate(R.layout.item_list_text_book, null);
            holder.titleView = convertView.findViewById(R.id.tv_title);
            convertView.setTag(holder);
        } else {
            holder = (TextBookHolder) convertView.getTag();
        }
        holder.titleView.setText(info.getTitle());
        return convertView;
    }

    class TextBookHolder {
        TextView titleView;
    }
}
