/*
 * Supplies one ViewPager page per calendar day from 1 January 1901 to 1 December 2100, where
 * position n means n days after the start. instantiateItem turns a position into a millisecond
 * time, builds a LunarDate from it and inflates a fresh page. bindDayView then fills that page
 * with the lunar date, the yi/ji lists, the WeatherFragmentCallback lookups, the shichen cells,
 * and the cesuan and ad boxes from HuangLiManager. The page view itself is the pager's key object,
 * so isViewFromObject is an identity check and destroyItem just removes the view. Listeners built
 * per page keep this adapter and the page position, and setPrimaryItem records the page shown for
 * getCurrentView.
 */
package com.ss.android.huangli;

import android.content.Context;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.weather.R;
import com.ss.android.common.event.EventLogger;
import com.ss.android.image.AsyncImageView;

import java.util.ArrayList;
import java.util.Calendar;

public class HuangliPagerAdapter extends PagerAdapter {
    /**
     * Each method that checks this field hands its call to PatchProxy.accessDispatch when
     * isSupport accepts it, and returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Application context, shared with the click listeners and BottomSpacePadder for reading
     * resources and starting pages.
     */
    Context context;
    private LayoutInflater inflater;
    private Calendar startDate;
    private Calendar endDate;
    /**
     * Used by the day-arrow listeners to change page and by BottomSpacePadder to read the pager's
     * measured size.
     */
    ViewPager viewPager;
    /**
     * Whole days between startDate and endDate, computed once in the constructor and returned as
     * the page count.
     */
    private int dayCount;
    /**
     * Last page object passed to setPrimaryItem; it stays null until the pager first calls that
     * method.
     */
    private View currentView;

    /**
     * Package-level bridge that lets the separate click-listener classes reach the private
     * sendAlmanacEvent.
     */
    static void sendEvent(HuangliPagerAdapter adapter, String eventName, String eventCategory, String fromValue) {
        adapter.sendAlmanacEvent(eventName, eventCategory, fromValue);
    }

    public HuangliPagerAdapter(Context context, ViewPager viewPager) {
        this.context = context.getApplicationContext();
        this.viewPager = viewPager;
        startDate = Calendar.getInstance();
        // Calendar months are zero-based, so 0 here is January and 11 below is December.
        startDate.set(1901, 0, 1, 0, 0, 0);
        endDate = Calendar.getInstance();
        endDate.set(2100, 11, 1, 0, 0, 0);
        // The millisecond gap divided by one day (86 400 000 ms) and truncated gives the page
        // count. Every position from 0 to dayCount - 1 then maps to a day in range.
        dayCount = (int) ((endDate.getTimeInMillis() - startDate.getTimeInMillis()) / 86400000L);
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        return dayCount;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (PatchProxy.isSupport(new Object[]{container, new Integer(position)}, this, changeQuickRedirect, false, 20894, new Class[]{ViewGroup.class, Integer.TYPE}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{container, new Integer(position)}, this, changeQuickRedirect, false, 20894, new Class[]{ViewGroup.class, Integer.TYPE}, Object.class);
        }
        Calendar toShowDate = Calendar.getInstance();
        // Position 0 is startDate; position 1 adds 86 400 000 ms to reach the next day. The long
        // literal keeps the product in long arithmetic, because an int product overflows after
        // about 24 days.
        toShowDate.setTimeInMillis(startDate.getTimeInMillis() + position * 86400000L);
        Log.e("HuangliPagerAdapter", "instantiateItem: position = " + position + " time =  " + ((startDate.getTimeInMillis() + position * 86400000L)/1000));
        LunarDate lunar = new LunarDate(toShowDate.getTimeInMillis());
        // A new page is inflated for every position rather than reused, and destroyItem discards
        // it.
        View v = View.inflate(context, R.layout.huang_li_page_item, null);
        container.addView(v);
        bindDayView(v, lunar, position);
        // The returned view is the key object that isViewFromObject and destroyItem get back.
        return v;
    }

    /**
     * Fills a freshly inflated day page. Apart from the date lines and the yi/ji lists, each text
     * comes from a WeatherFragmentCallback lookup keyed by the day's getHeavenlyAndEarthly value;
     * the xing xiu lookup also takes the weekday.
     */
    private void bindDayView(View v, LunarDate lunar, int position) {
        if (PatchProxy.isSupport(new Object[]{v, lunar, new Integer(position)}, this, changeQuickRedirect, false, 20895, new Class[]{View.class, LunarDate.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v, lunar, new Integer(position)}, this, changeQuickRedirect, false, 20895, new Class[]{View.class, LunarDate.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        String dateStrA = lunar.getLunarMonthText();
        String dateStrB = lunar.getLunarDayText();
        TextView date_txt = v.findViewById(R.id.date_txt);
        TextView huang_li_date_desc_text = v.findViewById(R.id.huang_li_date_desc_txt);
        date_txt.setText(String.format("%s月%s", dateStrA, dateStrB));
        // The second line reads: year text, the year label in brackets, the weekday, then the
        // month and the day.
        huang_li_date_desc_text.setText(lunar.getYearText() + " [" + lunar.getYearLabel() + "] 年 星期" + lunar.getWeekText() + " " + lunar.getMonthText() + "月 " + lunar.getDayText() + "日");

        TextView yi_txt = v.findViewById(R.id.yi_txt);
        TextView ji_txt = v.findViewById(R.id.ji_txt);
        // getYiJi may return null. A null model or an empty list falls back to the none_yi_ji
        // string for that list only.
        HuangLiManager.YijiModel yijiModel = HuangLiManager.getInstance().getYiJi(lunar);
        if (yijiModel != null && !TextUtils.isEmpty(yijiModel.yi)) {
            // Stored items are dot-separated and shown space-separated; for example, "A.B.C"
            // becomes "A B C".
            yi_txt.setText(yijiModel.yi.replace(".", " "));
        } else {
            yi_txt.setText(R.string.none_yi_ji);
        }
        if (yijiModel != null && !TextUtils.isEmpty(yijiModel.ji)) {
            ji_txt.setText(yijiModel.ji.replace(".", " "));
        } else {
            ji_txt.setText(R.string.none_yi_ji);
        }

        TextView zhushen_fangwei_txt = v.findViewById(R.id.zhushen_fangwei_txt);
        String directionStr = WeatherFragmentCallback.getZhuShenFangWei(lunar.getHeavenlyAndEarthly());
        zhushen_fangwei_txt.setText(directionStr);

        ImageView pre_arrow_img = v.findViewById(R.id.pre_arrow_img);
        // Each arrow keeps the position of the page it sits on, so a tap moves relative to that
        // page.
        pre_arrow_img.setOnClickListener(new PreviousDayClickListener(this, position));
        ImageView next_arrow_img = v.findViewById(R.id.next_arrow_img);
        next_arrow_img.setOnClickListener(new NextDayClickListener(this, position));

        Log.e("HuangliPagerAdapter", "initView: lunar.getHeavenlyAndEarthly() = " + lunar.getHeavenlyAndEarthly());
        TextView lai_shen_txt = v.findViewById(R.id.lai_shen_txt);
        lai_shen_txt.setText(WeatherFragmentCallback.getLaiShen(lunar.getHeavenlyAndEarthly()));

        TextView xing_xiu_txt = v.findViewById(R.id.xing_xiu_txt);
        xing_xiu_txt.setText(WeatherFragmentCallback.getXingXiu(lunar.getHeavenlyAndEarthly(), lunar.getWeekText()));

        TextView peng_zu_txt = v.findViewById(R.id.peng_zu_1_txt);
        peng_zu_txt.setText(WeatherFragmentCallback.getPengZuFirst(lunar.getHeavenlyAndEarthly()));
        TextView peng_zu_2_txt = v.findViewById(R.id.peng_zu_2_txt);
        peng_zu_2_txt.setText(WeatherFragmentCallback.getPengZuSecond(lunar.getHeavenlyAndEarthly()));

        TextView chong_sa_txt = v.findViewById(R.id.chong_sa_txt);
        chong_sa_txt.setText(WeatherFragmentCallback.getChongSha(lunar.getHeavenlyAndEarthly()));

        TextView wu_xing_txt = v.findViewById(R.id.wu_xing_txt);
        wu_xing_txt.setText(WeatherFragmentCallback.getWuXing(lunar.getHeavenlyAndEarthly()));

        // The next lines turn the hour into a shichen index from 0 to 11. Hours 23 and 0 give 0,
        // hours 1–2 give 1, hours 3–4 give 2, and so on up to hours 21–22, which give 11.
        int currentHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // each shi chen spans two hours
        currentHour = ((currentHour + 1) / 2) % 12;
        // Only today's page highlights a shichen cell; pages for other days show every cell
        // without a background.
        boolean isToday = lunar.isToday();
        String[] shichenArr = WeatherFragmentCallback.getShiChen(lunar.getHeavenlyAndEarthly());
        TextView shi_chen_txt = null;
        // The switch maps array index i to cell shi_chen_i_txt, for i from 0 to 11.
        for (int i = 0; i < shichenArr.length; i++) {
            switch (i) {
                case 0:{
                    shi_chen_txt = v.findViewById(R.id.shi_chen_0_txt);
                    break;
                }
                case 1: {
                    shi_chen_txt = v.findViewById(R.id.shi_chen_1_txt);
                    break;
                }
                case 2:{
                    shi_chen_txt = v.findViewById(R.id.shi_chen_2_txt);
                    break;
                }
                case 3:{
                    shi_chen_txt = v.findViewById(R.id.shi_chen_3_txt);
                    break;
                }
                case 4:{
                    shi_chen_txt = v.findViewById(R.id.shi_chen_4_txt);
                    break;
                }
                case 5:{
                    shi_chen_txt = v.findViewById(R.id.shi_chen_5_txt);
                    break;
                }
                case 6:{
                    shi_chen_txt = v.findViewById(R.id.shi_chen_6_txt);
                    break;
                }
                case 7:{
                    shi_chen_txt = v.findViewById(R.id.shi_chen_7_txt);
                    break;
                }
                case 8:{
                    shi_chen_txt = v.findViewById(R.id.shi_chen_8_txt);
                    break;
                }
                case 9:{
                    shi_chen_txt = v.findViewById(R.id.shi_chen_9_txt);
                    break;
                }
                case 10:{
                    shi_chen_txt = v.findViewById(R.id.shi_chen_10_txt);
                    break;
                }
                case 11:{
                    shi_chen_txt = v.findViewById(R.id.shi_chen_11_txt);
                    break;
                }
            }
            shi_chen_txt.setText(shichenArr[i]);
            shi_chen_txt.setBackgroundDrawable(null);
            // Example: on today's page at 14:00 the slot is (15 / 2) % 12 = 7, so shi_chen_7_txt
            // gets shi_chen_yi_ji_bg.
            if (isToday && i == currentHour) {
                shi_chen_txt.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shi_chen_yi_ji_bg));
            }
            View wrapBox = v.findViewById(R.id.huang_li_wrap_box);
            // The padder is queued on the box, so it runs after this binding returns. Its tag
            // check stops repeated posts from padding the spacer twice.
            wrapBox.post(new BottomSpacePadder(this, wrapBox, v));
        }

        // Both boxes read HuangLiManager's lists as they stand when this page is built.
        bindCesuanBox(v);
        bindAdBox(v);

    }


    @Override
    public boolean isViewFromObject(View v, Object obj) {
        // Identity works because instantiateItem returns the page view itself as the key.
        return v == obj;
    }

    /**
     * Reverses instantiateItem's mapping: the millisecond gap from startDate is divided by one day
     * and truncated. For example, 2 January 1901 at 15:00 gives (1 day + 15 h) / 1 day = 1. The
     * result is not checked against getCount().
     */
    public int getPosition(Calendar toShowDate) {
        if (PatchProxy.isSupport(new Object[]{toShowDate}, this, changeQuickRedirect, false, 20897, new Class[]{Calendar.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{toShowDate}, this, changeQuickRedirect, false, 20897, new Class[]{Calendar.class}, Integer.TYPE)).intValue();
        }
        Log.e("HuangliPagerAdapter", "getPosition: " + ((toShowDate.getTimeInMillis() - startDate.getTimeInMillis()) / 1000));
        int position = (int) ((toShowDate.getTimeInMillis() - startDate.getTimeInMillis()) / 86400000L);
        Log.e("HuangliPagerAdapter", "getPosition: position = " + position);
        return position;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (PatchProxy.isSupport(new Object[]{container, new Integer(position), object}, this, changeQuickRedirect, false, 20898, new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{container, new Integer(position), object}, this, changeQuickRedirect, false, 20898, new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE);
            return;
        }
        // The view is dropped rather than cached, so returning to this position inflates and binds
        // the page again.
        container.removeView((View) object);
    }

    /**
     * Builds the cesuan box as a table with four tiles per row. A null or empty list hides the
     * box.
     */
    private void bindCesuanBox(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 20899, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 20899, new Class[]{View.class}, Void.TYPE);
            return;
        }
        TableLayout cesuanContainer = v.findViewById(R.id.cesuan_box);
        ArrayList<HuangLiManager.CesuanItem> cesuanList = HuangLiManager.getInstance().getCesuanList();
        if (cesuanList == null || cesuanList.size() == 0) {
            cesuanContainer.setVisibility(View.GONE);
        } else {
            cesuanContainer.setVisibility(View.VISIBLE);
            int i = 0; //item index, four items per row
            TableRow tableRow = new TableRow(context);
            for (HuangLiManager.CesuanItem item : cesuanList) {
                // A full row is added only when the fifth, ninth, and later items arrive. For
                // example, nine items give rows of 4 and 4, and the last item goes into a third
                // row that the step after the loop adds.
                if (i % 4 == 0 && i > 0) {
                    cesuanContainer.addView(tableRow, new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT,
                            TableLayout.LayoutParams.WRAP_CONTENT));
                    tableRow = new TableRow(context);
                }
                // Inflating against the row without attaching gives the tile TableRow layout
                // parameters; the tile is added by hand below.
                View view = inflater.inflate(R.layout.huangli_cesuan_item, tableRow, false);
                bindCesuanItem(view, item);
                tableRow.addView(view);
                i++;
            }
            //add last one
            if (tableRow.getChildCount() > 0) {
                cesuanContainer.addView(tableRow, new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT,
                        TableLayout.LayoutParams.WRAP_CONTENT));
            }
        }
    }

    /**
     * Sets one tile's title and image. Its clickable layout gets a CesuanClickListener carrying
     * the item's url, title and event category.
     */
    private void bindCesuanItem(View view, HuangLiManager.CesuanItem cesuanItem) {
        if (PatchProxy.isSupport(new Object[]{view, cesuanItem}, this, changeQuickRedirect, false, 20900, new Class[]{View.class, HuangLiManager.CesuanItem.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, cesuanItem}, this, changeQuickRedirect, false, 20900, new Class[]{View.class, HuangLiManager.CesuanItem.class}, Void.TYPE);
            return;
        }
        String url = cesuanItem.url;
        String title = cesuanItem.title;
        String eventCategory = cesuanItem.event;
        AsyncImageView img = view.findViewById(R.id.cesuan_img);
        TextView titleTxt = view.findViewById(R.id.cesuan_title);
        View cesuanLayout = view.findViewById(R.id.cesuan_layout);
        titleTxt.setText(cesuanItem.title);
        Uri uri = Uri.parse(cesuanItem.imageUrl);
        img.setImageURI(uri);

        cesuanLayout.setOnClickListener(new CesuanClickListener(this, eventCategory, url, title));

        view.setTag(R.id.tag_adevent_name, eventCategory);
    }

    /**
     * Lays out the ad tiles in a table. A null or empty list hides the box.
     */
    private void bindAdBox(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 20901, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 20901, new Class[]{View.class}, Void.TYPE);
            return;
        }
        TableLayout adContainer = v.findViewById(R.id.ad_box);
        ArrayList<HuangLiManager.AdItem> adList = HuangLiManager.getInstance().getAdList();
        if (adList == null || adList.size() == 0) {
            adContainer.setVisibility(View.GONE);
        } else {
            adContainer.setVisibility(View.VISIBLE);
            TableRow tableRow = new TableRow(context);
            int i = 0;  //local loop index
            for (HuangLiManager.AdItem item : adList) {
                View view = inflater.inflate(R.layout.huangli_adsense_item, tableRow, false);
                tableRow.addView(view);
                bindAdItem(view, item);
                // A row is added after index 0 and after each even index, so the first ad sits
                // alone and later ads pair up. Five ads give rows [0], [1, 2] and [3, 4]. With six
                // ads, [5] is left for the step after the loop.
                if (i == 0 || i % 2 == 0) {
                    adContainer.addView(tableRow, new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT,
                            TableLayout.LayoutParams.WRAP_CONTENT));
                    tableRow = new TableRow(context);
                }
                i++;
            }
            //add last one
            if (tableRow.getChildCount() > 0) {
                adContainer.addView(tableRow, new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT,
                        TableLayout.LayoutParams.WRAP_CONTENT));
            }

        }
    }

    /**
     * Binds one ad tile: the image shows only when its url is non-empty, and the text block is
     * turned on when the title or content is non-empty. The tile's click goes to an
     * AdClickListener with the item's event, url and title.
     */
    private void bindAdItem(View view, HuangLiManager.AdItem item) {
        if (PatchProxy.isSupport(new Object[]{view, item}, this, changeQuickRedirect, false, 20902, new Class[]{View.class, HuangLiManager.AdItem.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, item}, this, changeQuickRedirect, false, 20902, new Class[]{View.class, HuangLiManager.AdItem.class}, Void.TYPE);
            return;
        }
        String url = item.url;
        String title = item.title;
        String event_category = item.event;
        String img_url = item.image;
        View adLayout = view.findViewById(R.id.ad_layout);
        AsyncImageView img = view.findViewById(R.id.ad_img);
        if (!TextUtils.isEmpty(img_url)) {
            Uri uri = Uri.parse(img_url);
            img.setImageURI(uri);
            img.setVisibility(View.VISIBLE);
        } else {
            img.setVisibility(View.GONE);
        }

        View adContentLayout = view.findViewById(R.id.ad_content_layout);
        // If both title and content are empty, adContentLayout keeps whatever visibility the
        // layout file gave it.
        if (!TextUtils.isEmpty(title)) {
            TextView ad_title_txt = view.findViewById(R.id.ad_title);
            ad_title_txt.setText(item.title);
            adContentLayout.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(item.content)) {
            TextView ad_content_txt = view.findViewById(R.id.ad_content);
            ad_content_txt.setText(item.content);
            if (adContentLayout.getVisibility() != View.VISIBLE) {
                adContentLayout.setVisibility(View.VISIBLE);
            }
        }
        adLayout.setOnClickListener(new AdClickListener(this, event_category, url, title));
    }

    /**
     * Logs one event named eventName whose JSON holds "category" and "enter_from". Both click
     * listeners pass "click_almanac" as enter_from.
     */
    private void sendAlmanacEvent(String eventName, String eventCategory, String fromValue) {
        if (PatchProxy.isSupport(new Object[]{eventName, eventCategory, fromValue}, this, changeQuickRedirect, false, 20903, new Class[]{String.class, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{eventName, eventCategory, fromValue}, this, changeQuickRedirect, false, 20903, new Class[]{String.class, String.class, String.class}, Void.TYPE);
            return;
        }
        com.bytedance.article.common.utils.JsonBuilder builder = new com.bytedance.article.common.utils.JsonBuilder();
        builder.put("category", eventCategory);
        builder.put("enter_from", fromValue);
        EventLogger.onEvent(eventName, builder.getJson());
    }

    /**
     * ViewPager passes the page it is showing; keeping it here is what lets getCurrentView return
     * that page.
     */
    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        if (PatchProxy.isSupport(new Object[]{container, new Integer(position), object}, this, changeQuickRedirect, false, 20904, new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{container, new Integer(position), object}, this, changeQuickRedirect, false, 20904, new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE);
            return;
        }
        super.setPrimaryItem(container, position, object);
        currentView = (View) object;
    }

    public View getCurrentView() {
        return currentView;
    }
}
