/*
 * Lays out a chat-style list in which each MessageItem is drawn on either the left or the right
 * side of its row. Left items show the left icon, left-aligned text and one bubble drawable, and
 * never show images. Right items show the right icon, right-aligned text, another bubble and a
 * strip of image thumbnails; tapping a thumbnail opens it full size in a dialog. setMessages
 * copies the caller's list and refreshes the view. getView reuses rows through a holder and resets
 * each side-specific view on every bind, because a recycled row may have shown the other side.
 */
package com.ralrarex.parttime.adapter;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrarex.framework.app.ContextHolder;
import com.ralrarex.global.dialog.ImgDialog;
import com.ralrarex.global.utils.ImageLoader;
import com.ralrarex.global.view.MessageTextView;
import com.ralrarex.parttime.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 消息通信页面的列表适配器
 */
public class MessageAdapter extends BaseAdapter {

    private List<MessageItem> messages = new ArrayList<>();
    private String timeFormat = "HH:mm:ss";
    private Activity activity;

    /**
     * Value object for one row: its side, time text, content text and an optional list of image
     * paths. getView reads its fields directly.
     */
    public static class MessageItem {
        private boolean left;
        private String time;
        private String content;

        public List<String> getImages() {
            return images;
        }

        public void setImages(List<String> images) {
            this.images = images;
        }

        private List<String> images;

        public void setLeft(boolean left) {
            this.left = left;
        }

        public void setTime(String time) {

            this.time = time;
        }

        public void setContent(String content) {
            this.content = content;
        }

    }

    public MessageAdapter(Activity activity, List<MessageItem> messages) {
        this.activity = activity;
        // The list goes through setMessages, so it must not be null, and the adapter copies it
        // rather than keeping it.
        setMessages(messages);
    }


    public void setMessages(List<MessageItem> messages) {
        // A fresh list is built on each call, so later changes to the caller's list do not reach
        // the adapter until setMessages is called again.
        this.messages = new ArrayList<MessageItem>();
        this.messages.addAll(messages);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        MessageViewHolder holder = null;
        if (convertView == null) {
            // Inflating against the parent with attachToRoot false gives the row layout params
            // suited to the parent without adding it to the parent.
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_abnormal, parent, false);
            holder = new MessageViewHolder();
            holder.leftIcon = (ImageView) convertView.findViewById(R.id.iv_left_icon);
            holder.rightIcon = (ImageView) convertView.findViewById(R.id.iv_right_icon);
            holder.contentLayout = (LinearLayout) convertView.findViewById(R.id.ll_content);
            holder.timeText = (TextView) convertView.findViewById(R.id.tv_time);
            holder.contentText = (MessageTextView) convertView.findViewById(R.id.tv_content);
            holder.imageLayout = (LinearLayout) convertView.findViewById(R.id.ll_img);
            convertView.setTag(R.id.tag_holder, holder);
        } else {
            holder = (MessageViewHolder) convertView.getTag(R.id.tag_holder);
        }

        // The position is updated on every bind, so a recycled row carries the position it now
        // shows, kept under a key separate from the holder.
        convertView.setTag(R.id.tag_data, position);
        MessageItem item = (MessageItem) getItem(position);
        // A true left flag takes the left-side layout; false takes the right-side branch with its
        // optional images.
        if (item.left) {

            holder.leftIcon.setVisibility(View.VISIBLE);
            holder.rightIcon.setVisibility(View.INVISIBLE);

            holder.contentLayout.setGravity(Gravity.LEFT);
            holder.contentText.setDefaultGravity(Gravity.LEFT);
            holder.contentText.setGravity(Gravity.LEFT);

            // The paddings are read before setBackgroundResource, because a new background
            // drawable can replace the view's padding with its own. Writing them back keeps the
            // text inset unchanged.
            int bottom = holder.contentText.getPaddingBottom();
            int top = holder.contentText.getPaddingTop();
            int left = holder.contentText.getPaddingLeft();
            int right = holder.contentText.getPaddingRight();

            holder.contentText.setBackgroundResource(R.drawable.icon_message_bg_1);
            holder.contentText.setPadding(left, top, right, bottom);
            // 左侧消息不显示图片
            holder.imageLayout.setVisibility(View.GONE);
        } else {
            holder.leftIcon.setVisibility(View.INVISIBLE);
            holder.rightIcon.setVisibility(View.VISIBLE);

            holder.contentLayout.setGravity(Gravity.RIGHT);
            holder.contentText.setDefaultGravity(Gravity.RIGHT);
            holder.contentText.setGravity(Gravity.RIGHT);

            // Same padding save and restore as the left branch, needed because the right bubble is
            // a different drawable.
            int bottom = holder.contentText.getPaddingBottom();
            int top = holder.contentText.getPaddingTop();
            int left = holder.contentText.getPaddingLeft();
            int right = holder.contentText.getPaddingRight();

            holder.contentText.setBackgroundResource(R.drawable.icon_message_bg_2);
            holder.contentText.setPadding(left, top, right, bottom);
            // 给图片赋值
            if (item.getImages() != null && item.getImages().size() > 0) {
                holder.imageLayout.setVisibility(View.VISIBLE);
                // The strip is cleared before thumbnails are added; otherwise a recycled row would
                // keep the thumbnails of the message it showed before.
                holder.imageLayout.removeAllViews();
                List<String> images = item.getImages();
                for (int i = 0; i < images.size(); i++) {
                    // A final copy per iteration, so each click listener opens its own image path.
                    final String imagePath = images.get(i);
                    // Each thumbnail is inflated without a parent and then added to the strip, so
                    // a new view is made for every image on every bind.
                    View uploadItem = LayoutInflater.from(ContextHolder.getContext()).inflate(R.layout.item_abnormal_img, null);
                    ImageView imageItem = (ImageView) uploadItem.findViewById(R.id.iv_img);
                    ImageLoader.loadImage(imagePath, imageItem, false);
                    imageItem.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //弹出对话框，显示图片
                            final ImgDialog dialog = new ImgDialog(activity, R.style.dialog_evaluation, R.layout.dialog_img, imagePath);
                            dialog.setOnImgClickListener(new ImgDialog.ImgClickListener() {
                                @Override
                                public void onImgClicked() {
                                    dialog.dismiss();
                                }
                            });
                            dialog.show();
                        }
                    });
                    holder.imageLayout.addView(uploadItem);
                }

            } else {
                // A right item with a null or empty image list hides any strip left visible by an
                // earlier bind of this row.
                holder.imageLayout.setVisibility(View.GONE);
            }
        }
        // Time and content are set on every row, whichever side it is on.
        holder.timeText.setText(item.time);
        holder.contentText.setText(item.content);
        return convertView;
    }

    private class MessageViewHolder {
        private ImageView leftIcon;
        private ImageView rightIcon;
        private LinearLayout contentLayout;
        private TextView timeText;
        private MessageTextView contentText;
        private LinearLayout imageLayout;
    }

}
