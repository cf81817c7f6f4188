package com.ss.android.huangli;

/**
 * Almanac entries that follow from a day's sexagenary name (e.g. "戊午"): the directions of the
 * joy and wealth gods, the fetus god's place, Peng Zu's taboos, the clash and the evil direction,
 * the day's na-yin element, the mansion of the day (with its weekday) and the twelve double hours.
 */
public class WeatherFragmentCallback {
    private static final String STEMS = "甲乙丙丁戊己庚辛壬癸";
    private static final String BRANCHES = "子丑寅卯辰巳午未申酉戌亥";
    private static final String[] ANIMALS = {"鼠", "牛", "虎", "兔", "龙", "蛇", "马", "羊", "猴", "鸡", "狗", "猪"};
    private static final String[] JOY = {"东北", "西北", "西南", "正南", "东南", "东北", "西北", "西南", "正南", "东南"};
    private static final String[] WEALTH = {"东北", "东北", "西南", "西南", "正北", "正北", "正东", "正东", "正南", "正南"};
    private static final String[] FETUS_STEM = {"门", "碓磨", "厨灶", "仓库", "房床", "门", "碓磨", "厨灶", "仓库", "房床"};
    private static final String[] FETUS_BRANCH = {"碓", "厕", "炉", "门", "栖", "床", "碓", "厕", "炉", "门", "栖", "床"};
    private static final String[] PENG_ZU_STEM = {"甲不开仓财物耗散", "乙不栽植千株不长", "丙不修灶必见灾殃", "丁不剃头头必生疮",
            "戊不受田田主不祥", "己不破券二比并亡", "庚不经络织机虚张", "辛不合酱主人不尝", "壬不泱水更难提防", "癸不词讼理弱敌强"};
    private static final String[] PENG_ZU_BRANCH = {"子不问卜自惹祸殃", "丑不冠带主不还乡", "寅不祭祀神鬼不尝", "卯不穿井水泉不香",
            "辰不哭泣必主重丧", "巳不远行财物伏藏", "午不苫盖屋主更张", "未不服药毒气入肠", "申不安床鬼祟入房", "酉不会客醉坐颠狂",
            "戌不吃犬作怪上床", "亥不嫁娶不利新郎"};
    private static final String[] EVIL = {"南", "东", "北", "西", "南", "东", "北", "西", "南", "东", "北", "西"};
    private static final String[] NA_YIN = {"海中金", "炉中火", "大林木", "路旁土", "剑锋金", "山头火", "涧下水", "城头土", "白蜡金", "杨柳木",
            "泉中水", "屋上土", "霹雳火", "松柏木", "长流水", "沙中金", "山下火", "平地木", "壁上土", "金箔金",
            "覆灯火", "天河水", "大驿土", "钗钏金", "桑柘木", "大溪水", "沙中土", "天上火", "石榴木", "大海水"};
    private static final String WEEK = "日一二三四五六";
    private static final String[] MANSIONS = {"角", "亢", "氐", "房", "心", "尾", "箕", "斗", "牛", "女", "虚", "危", "室", "壁",
            "奎", "娄", "胃", "昴", "毕", "觜", "参", "井", "鬼", "柳", "星", "张", "翼", "轸"};

    private static int stem(String ganzhi) {
        return ganzhi == null || ganzhi.length() < 2 ? -1 : STEMS.indexOf(ganzhi.charAt(0));
    }

    private static int branch(String ganzhi) {
        return ganzhi == null || ganzhi.length() < 2 ? -1 : BRANCHES.indexOf(ganzhi.charAt(1));
    }

    /** Index in the sixty-day cycle, or -1 for a name that is not a sexagenary pair. */
    private static int cycle(String ganzhi) {
        int s = stem(ganzhi);
        int b = branch(ganzhi);
        if (s < 0 || b < 0 || s % 2 != b % 2) {
            return -1;
        }
        for (int i = s; i < 60; i += 10) {
            if (i % 12 == b) {
                return i;
            }
        }
        return -1;
    }

    public static String getZhuShenFangWei(String ganzhi) {
        int s = stem(ganzhi);
        return s < 0 ? "" : "喜神" + JOY[s] + " 财神" + WEALTH[s];
    }

    /** The fetus god's place of the day. */
    public static String getLaiShen(String ganzhi) {
        int s = stem(ganzhi);
        int b = branch(ganzhi);
        return s < 0 || b < 0 ? "" : "占" + FETUS_STEM[s] + FETUS_BRANCH[b];
    }

    /**
     * The lunar mansion of the day. Mansions run in a 28-day cycle that keeps step with the week
     * (LunarDate's week text, "日" to "六"), not with the sixty-day cycle: the branch fixes the day
     * modulo 4 and the weekday modulo 7, which together fix it modulo 28: 21 counts 1 modulo 4
     * and 0 modulo 7, 8 the other way round, and 10 sets 2000-01-01, a 戊午 Saturday, on 胃.
     */
    public static String getXingXiu(String ganzhi, String week) {
        int c = cycle(ganzhi);
        int w = week == null || week.length() != 1 ? -1 : WEEK.indexOf(week);
        return c < 0 || w < 0 ? "" : MANSIONS[(21 * (c % 12) + 8 * w + 10) % 28] + "宿";
    }

    public static String getPengZuFirst(String ganzhi) {
        int s = stem(ganzhi);
        return s < 0 ? "" : PENG_ZU_STEM[s];
    }

    public static String getPengZuSecond(String ganzhi) {
        int b = branch(ganzhi);
        return b < 0 ? "" : PENG_ZU_BRANCH[b];
    }

    /** The animal the day clashes with and the evil direction, e.g. "冲鼠(子)煞北" on a 午 day. */
    public static String getChongSha(String ganzhi) {
        int b = branch(ganzhi);
        if (b < 0) {
            return "";
        }
        int clash = (b + 6) % 12;
        return "冲" + ANIMALS[clash] + "(" + BRANCHES.charAt(clash) + ")煞" + EVIL[b];
    }

    /** The day's na-yin element, e.g. "天上火" for 戊午. */
    public static String getWuXing(String ganzhi) {
        int c = cycle(ganzhi);
        return c < 0 ? "" : NA_YIN[c / 2];
    }

    /** The twelve double hours of the day with their sexagenary names, from 子 hour on. */
    public static String[] getShiChen(String ganzhi) {
        String[] hours = new String[12];
        int s = stem(ganzhi);
        int first = s < 0 ? 0 : (s % 5) * 2;
        for (int i = 0; i < 12; i++) {
            hours[i] = "" + STEMS.charAt((first + i) % 10) + BRANCHES.charAt(i);
        }
        return hours;
    }
}
