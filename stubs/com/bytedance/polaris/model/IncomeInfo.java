// Stand-in for the red-packet/task SDK's income counter (money, score or apprentices).
package com.bytedance.polaris.model;

public class IncomeInfo {
    public String count;
    public boolean showTag;
    public String tag;
    public String tipsUrl;
}
