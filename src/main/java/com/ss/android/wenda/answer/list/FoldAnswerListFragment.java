/*
 * Builds the folded-answer list from the hosting activity's intent: the same question id,
 * api_param and gd_ext_json go both to the row adapter and to OtherAnswerListLoader, so rows and
 * requests refer to one question. Pages come from the loader; pulling to refresh is off.
 */
package com.ss.android.wenda.answer.list;

import android.content.Intent;
import android.os.Bundle;
import android.widget.BaseAdapter;

import com.ss.android.article.common.page.PageListDataLoader;
import com.ss.android.article.weather.R;
import com.ss.android.topic.refresh.PageListFragment;
import com.ss.android.wenda.answerlist.AnswerListAdapter;
import com.ss.android.wenda.answerlist.OtherAnswerListLoader;
import com.ss.android.wenda.model.Answer;
import com.ss.android.wenda.model.response.OtherAnswerListResponse;

/**
 * The folded answers of one question (FoldAnswerListActivity's "qid", "api_param" and
 * "gd_ext_json" extras), in the answer list's rows (adapter mode 2), page by page.
 */
public class FoldAnswerListFragment extends PageListFragment<OtherAnswerListResponse, Answer> {
    private String qid;
    private String apiParam;
    private String gdExtJson;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Without an activity or with missing extras the three fields stay null and are passed on
        // as such.
        Intent intent = getActivity() != null ? getActivity().getIntent() : null;
        if (intent != null) {
            qid = intent.getStringExtra("qid");
            apiParam = intent.getStringExtra("api_param");
            gdExtJson = intent.getStringExtra("gd_ext_json");
        }
        // Reads the extras before the base class's creation, so they are already set if that
        // builds the adapter or loader.
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.answer_list_fragment;
    }

    @Override
    public BaseAdapter createAdapter() {
        return new AnswerListAdapter(qid, 2, apiParam, gdExtJson);
    }

    @Override
    public PageListDataLoader<OtherAnswerListResponse, Answer> createDataLoader() {
        return new OtherAnswerListLoader(qid, apiParam, gdExtJson);
    }

    @Override
    public boolean isPullToRefreshEnabled() {
        return false;
    }
}
