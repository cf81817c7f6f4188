/*
 * Fills the cells of one page's grid from a list of emoji models, and recycles each cell view
 * through a holder kept in its tag. getView shows the model's local drawable when its id is
 * positive and clears the image otherwise. It then attaches a new click listener that carries this
 * adapter and the model, so each click reaches whichever listener setListener stored last.
 */
package com.ss.android.emoji.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.ss.android.article.weather.R;
import com.ss.android.emoji.listener.EmojiListener;
import com.ss.android.emoji.model.EmojiModel;

import java.util.List;

public class EmojiAdapter extends ArrayAdapter<EmojiModel> {

    /**
     * Package-visible so that EmojiClickListener can read it when a click happens; while it is
     * null, clicks do nothing.
     */
    EmojiListener listener;

    public EmojiAdapter(Context context, int resource, List<EmojiModel> objects) {
        super(context, resource, objects);
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        EmojiModel emojiModel;
        int emojiIcon;

        // A null convertView means there is no recycled cell, so one is inflated and its holder is
        // cached in the tag; a recycled view reuses that holder.
        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.emoji_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        emojiModel = getItem(position);

        if (emojiModel != null) {
            emojiIcon = emojiModel.getLocalDrawableId();
            // Resource ids are positive, so zero or less marks a blank model such as the padding
            // cells the pager adds; clearing the image stops a recycled cell from keeping its old
            // emoji.
            if (emojiIcon > 0) {
                // The halved bounds go to a separate drawable; the image view loads the resource by id
                Drawable drawable = getContext().getResources().getDrawable(emojiIcon);
                drawable.setBounds(0, 0,
                        drawable.getIntrinsicWidth() / 2,
                        drawable.getIntrinsicHeight() / 2);
                viewHolder.image.setImageResource(emojiIcon);
            }else {
                viewHolder.image.setImageDrawable(null);
            }
        } else {
            viewHolder.image.setImageDrawable(null);
        }

        // A fresh listener is set on every bind because a recycled cell may now show a different
        // model, and that model may be null.
        viewHolder.layout.setOnClickListener(new EmojiClickListener(this, emojiModel));

        return convertView;
    }

    void setListener(EmojiListener listener) {
        this.listener = listener;
    }

    private static class ViewHolder {
        View root;
        View layout;
        ImageView image;

        public ViewHolder(View root) {
            this.root = root;
            this.layout = root.findViewById(R.id.layout_emoji_item);
            this.image = root.findViewById(R.id.iv_emoji_item);
        }
    }
}
