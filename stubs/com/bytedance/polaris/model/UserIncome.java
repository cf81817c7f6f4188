// Stand-in for the red-packet/task SDK's user income.
package com.bytedance.polaris.model;

public class UserIncome {
    public IncomeInfo money;
    public IncomeInfo score;
    public IncomeInfo prentice;
}
