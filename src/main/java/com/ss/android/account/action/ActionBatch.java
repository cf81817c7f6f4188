/*
 * Holds the list of CellData actions that ActionThread can send together in batch mode.
 */
package com.ss.android.account.action;

import com.ss.android.account.model.CellData;

import java.util.List;

public class ActionBatch {
    public List<CellData> actions;
}
