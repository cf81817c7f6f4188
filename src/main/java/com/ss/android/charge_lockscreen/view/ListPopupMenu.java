/*
 * Builds and shows an anchored popup list of menu rows. Callers add rows with addItem, chain the
 * setters, then call show. show turns the dp settings into px, builds a new ListPopupWindow and
 * gives it a MenuAdapter that reads the shared items list by position. Clicks go to a
 * PopupItemClickListener built with this menu. Several methods first ask PatchProxy whether a
 * patch replaces them.
 */
package com.ss.android.charge_lockscreen.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.weather.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Popup menu for actions.
 */
public class ListPopupMenu {

    /**
     * Each patchable method passes its own constant id; when PatchProxy reports a patch,
     * accessDispatch runs it and the method body is skipped.
     */
    public static ChangeQuickRedirect patchRedirect;

    public interface ItemAction {
        void onSelected();
    }


    /**
     * One menu row with an optional action. getView builds the row's view.
     */
    public static abstract class MenuItem {
        ItemAction action;

        public MenuItem(ItemAction action){
            this.action = action;
        }

        /**
         * MenuAdapter calls this with the row's index in items; an implementation may ignore
         * convertView, as TextMenuItem does.
         */
        public abstract View getView(int position, View convertView, ViewGroup parent);
    }

    public static final class TextMenuItem extends MenuItem {

        public static ChangeQuickRedirect patchRedirect;

        private int textResId;

        public TextMenuItem(int textResId, ItemAction action){
            super(action);
            this.textResId = textResId;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if(PatchProxy.isSupport(new Object[]{position, convertView, parent},this, patchRedirect, false, 17561, new Class[] {int.class, View.class, ViewGroup.class}, View.class)){
                return (View) PatchProxy.accessDispatch(new Object[]{position, convertView, parent}, this, patchRedirect, false, 17561, new Class[] {int.class, View.class, ViewGroup.class}, View.class);

            }
            // Every call inflates a fresh row; convertView is not reused. attachToRoot is false so
            // the list view attaches the row itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.pop_menu_item,parent,false);
            TextView title = view.findViewById(R.id.title);
            // textResId is a string resource id, so it goes through setText(int).
            title.setText(textResId);
            return view;
        }
    }

    /**
     * Offsets and width stay in dp until show converts them, so the setters need no context and
     * may run in any order before show.
     */
    private int horizontalOffset;
    private int verticalOffset;
    private int contentWidth;
    private View anchorView;

    /**
     * Stays 0 until setBackgroundRes is called.
     */
    private int backgroundResId;

    /**
     * Rows appear in the order added. Adapter and click positions index this list directly.
     */
    List<MenuItem> items = new ArrayList<MenuItem>();
    /**
     * The window on screen, or null; show replaces it and dismissPopup clears it.
     */
    ListPopupWindow popupWindow;

    public ListPopupMenu() {
    }

    /**
     * Returns this so calls chain. Adding the same item twice gives two rows.
     */
    public ListPopupMenu addItem(MenuItem item){
        if(PatchProxy.isSupport(new Object[]{item}, this, patchRedirect, false, 17553, new Class[] {MenuItem.class }, ListPopupMenu.class)){
            return (ListPopupMenu) PatchProxy.accessDispatch(new Object[]{item}, this, patchRedirect, false, 17553, new Class[] {MenuItem.class }, ListPopupMenu.class);

        }
        // items is package-visible, so it is re-created if it was set to null.
        if(items == null){
            items = new ArrayList<MenuItem>();
        }
        items.add(item);
        return this;
    }

    public ListPopupMenu setHorizontalOffset(int horizontalOffset) {
        this.horizontalOffset = horizontalOffset;
        return this;
    }

    public ListPopupMenu setVerticalOffset(int verticalOffset) {
        this.verticalOffset = verticalOffset;
        return this;
    }

    public ListPopupMenu setContentWidth(int contentWidth) {
        this.contentWidth = contentWidth;
        return this;
    }

    public ListPopupMenu setAnchorView(View anchorView) {
        this.anchorView = anchorView;
        return this;
    }

    public ListPopupMenu setBackgroundRes(int resId){
        backgroundResId = resId;
        return this;
    }

    /**
     * Does nothing without an anchor view. Any popup already showing is dismissed and replaced.
     */
    public void show(){
        if(PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 17554, new Class[0],Void.TYPE)){
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 17554, new Class[0],Void.TYPE);
            return;
        }
        if(anchorView != null) {
            // Dismissing first keeps at most one window open per menu.
            dismissPopup();
            final Context context = anchorView.getContext();
            // The offsets and width are set in dp and converted to px here.
            int horizontalOffsetPx = (int) ViewUtils.dipToPx(context,horizontalOffset);
            int verticalOffsetPx = (int) ViewUtils.dipToPx(context,verticalOffset);
            int contentWidthPx = (int) ViewUtils.dipToPx(context,contentWidth);
            // A new window is built on each show, so settings changed since the last show take
            // effect.
            popupWindow = new ListPopupWindow(context);
            // 0 keeps the popup's default background.
            if(backgroundResId != 0) {
                popupWindow.setBackgroundDrawable(context.getResources().getDrawable(backgroundResId));
            }

            popupWindow.setContentWidth(contentWidthPx);
            popupWindow.setAdapter(new MenuAdapter());
            // Modal, so a touch outside dismisses the popup instead of reaching the views below.
            popupWindow.setModal(true);
            popupWindow.setAnchorView(anchorView);
            popupWindow.setHorizontalOffset(horizontalOffsetPx);
            popupWindow.setVerticalOffset(verticalOffsetPx);
            // The listener gets the menu itself, so it shares items and popupWindow with this
            // object.
            popupWindow.setOnItemClickListener(new PopupItemClickListener(this));
            // show is called last, after every setting is in place.
            popupWindow.show();
        }
    }

    /**
     * Clears the reference so a later show or item click does not dismiss the same window again.
     */
    private void dismissPopup(){
        if(PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 17556, new Class[0],Void.TYPE)){
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 17556, new Class[0],Void.TYPE);
            return;
        }
        if(popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    /**
     * Each row view comes from its item's getView; item ids are the positions.
     */
    private class MenuAdapter extends BaseAdapter {

        public static ChangeQuickRedirect patchRedirect;

        @Override
        public int getCount() {
            if(PatchProxy.isSupport(new Object[0],this, patchRedirect, false, 17558, new Class[0],int.class)){
                return (Integer)PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 17558, new Class[0],int.class);
            }
            // A null list gives an empty menu.
            return items != null ? items.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            if(PatchProxy.isSupport(new Object[]{position}, this, patchRedirect, false, 17559, new Class[] {int.class}, Object.class)){
                return (Object) PatchProxy.accessDispatch(new Object[]{position}, this, patchRedirect, false, 17559, new Class[] {int.class},  Object.class);

            }
            // Unlike getCount, there is no null check here; the list asks only for positions below
            // getCount.
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are positions, so an id names the same row only while items is unchanged.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if(PatchProxy.isSupport(new Object[]{position, convertView, parent}, this, patchRedirect, false, 17560, new Class[] {int.class, View.class, ViewGroup.class}, View.class)){
                return (View) PatchProxy.accessDispatch(new Object[]{position, convertView, parent}, this, patchRedirect, false, 17560, new Class[] {int.class, View.class, ViewGroup.class}, View.class);

            }
            // The row's view comes from the item at this index, which is given the same position,
            // convertView and parent.
            return items.get(position).getView(position,convertView,parent);
        }
    }

}
