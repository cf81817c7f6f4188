/*
 * Shows a bottom-styled dialog that lists a string array as options and reports the choice through
 * SelectListener. The constructor stores the title, items, listener and two indices, builds every
 * view in initViews, and then stretches the window to the screen width with a transparent
 * background. initViews sizes the list to the item count, attaches an OptionListAdapter built on
 * this dialog, sets the content view and binds click handlers, so the items and title must be set
 * before it runs. When the window gains focus, a SelectChildRunnable is posted to the list after
 * 100 ms.
 */
package com.ss.android.mine.setting;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.weather.R;

import java.util.List;

public class SelectDialog extends Dialog {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Package-visible together with listView, items and listener, so the helper classes built with
     * this dialog can reach them.
     */
    int defaultIndex;
    
    ListView listView;
    String[] items;
    private View contentView;
    private View rootPane;
    
    
    private TextView okButton;
    private TextView cancelButton;
    private TextView titleView;
    SelectListener listener;
    private String title;


    /**
     * Starts at 0, but every constructor overwrites it; the five-argument constructor sets -1.
     */
    public int selectedIndex = 0;
    
    public SelectDialog(Context context, String title, String[] items, SelectListener listener, int defaultSelect) {
        // Delegates with selectedIndex -1.
        this(context, title, items, listener, defaultSelect, -1);
    }


    public SelectDialog(Context context, String title, String[] items,
            SelectListener listener, int defaultSelect, int selectedIndex) {
        super(context, R.style.BottomDialogStyle);
        this.title = title;
        this.items = items;
        this.listener = listener;
        this.defaultIndex = defaultSelect;
        this.selectedIndex = selectedIndex;

        // Views are built in the constructor rather than in onCreate, so the window already holds
        // its content before show() is called.
        initViews();

        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        WindowManager w = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Width is taken from the default display, so the dialog spans the full screen width.
        final int dialogWidth = w.getDefaultDisplay().getWidth();
        params.width = dialogWidth;
        getWindow().setAttributes(params);
        // ColorDrawable(0) is fully transparent, leaving only the inflated layout visible.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 22852, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 22852, new Class[]{Bundle.class}, Void.TYPE);
        } else {
            super.onCreate(savedInstanceState);
        }
    };

    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 22853, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 22853, new Class[0], Void.TYPE);
        } else {
            contentView = View.inflate(getContext(), R.layout.dialog_select, null);
            rootPane = contentView.findViewById(R.id.rl_root_pane);
            listView = contentView.findViewById(R.id.lv_list);
            okButton = contentView.findViewById(R.id.tv_ok);
            cancelButton = contentView.findViewById(R.id.tv_cancel);
            titleView = contentView.findViewById(R.id.tv_title);
            titleView.setText(title);
            
            // 50dp per item
            int listHeight = (int) (1 + ViewUtils.dip2Px(getContext(), items.length * 50));
            // For 4 items, listHeight is the pixel value of 200 dp plus 1, and it is set as a
            // fixed height on the list.
            ViewGroup.LayoutParams lp = listView.getLayoutParams();
            lp.height = listHeight;
            listView.setLayoutParams(lp);
    
            lp = rootPane.getLayoutParams();
            // Adds the list height to the root pane's declared height so the pane grows with the
            // list; this only makes sense when the layout gives the pane a fixed pixel height.
            lp.height += listHeight;
            rootPane.setLayoutParams(lp);
    
            // The adapter is attached before setContentView and before the listeners are bound.
            initAdapter();
    
            setContentView(contentView);
            bindListeners(); 
        }
    }

    private void bindListeners() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 22854, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 22854, new Class[0], Void.TYPE);
        } else {
            // Each handler receives this dialog so it can read the shared fields. Because rootPane
            // has its own handler, clicks on the pane are consumed there instead of reaching the
            // content view's handler.
            okButton.setOnClickListener(new ConfirmSelectionClickListener(this));
            cancelButton.setOnClickListener(new ConfirmMultiSelectionClickListener(this));
            contentView.setOnClickListener(new CancelClickListener(this));
            rootPane.setOnClickListener(new NoOpClickListener(this));
        }
    }

    @Override
    public void show() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 22855, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 22855, new Class[0], Void.TYPE);
        } else {
            super.show();
        }
    }

    private void initAdapter() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 22856, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 22856, new Class[0], Void.TYPE);
        } else {
            listView.setAdapter(new OptionListAdapter(this));
        }
    }
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (PatchProxy.isSupport(new Object[]{new Byte(hasFocus ? (byte)1 : (byte)0)}, this, changeQuickRedirect, false, 22857, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(hasFocus ? (byte)1 : (byte)0)}, this, changeQuickRedirect, false, 22857, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else {
            super.onWindowFocusChanged(hasFocus);
            if (hasFocus) {
                // Posted on the list's message queue with a 100 ms delay, and posted again on
                // every later focus gain.
                listView.postDelayed(new SelectChildRunnable(this), 100);
            }
        }
    };

    /**
     * Callback pair for the caller; the setting listeners in this package implement onSelected and
     * leave onChanging empty.
     */
    public interface SelectListener {
        
        public void onSelected(List<Integer> selectItems);
        public void onChanging(List<Integer> selectItems);
    
    }

}
