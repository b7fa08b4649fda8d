/*
 * Shows search results grouped by category. Each row has the category name over a GridView whose
 * SearchResultItemGridAdapter shows that category's programs and forwards taps to the shared
 * OnSearchedProgramClickListener. Categories matching either live string get two columns; all
 * others get three.
 */
package com.torsazo.sanping.master.fujian.aijiatv.fragment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.dalsanex.dvt4.logic.portal.search.bean.BeanSearchResult;
import com.torsazo.sanping.master.fujian.aijiatv.R;

import java.util.ArrayList;

public class SearchResultAdapter extends BaseAdapter {
    private ArrayList<BeanSearchResult> mList;
    private Context mCtx;
    private LayoutInflater mInflater;
    private SearchResultItemGridAdapter.OnSearchedProgramClickListener mListener;

    public SearchResultAdapter(Context ctx, SearchResultItemGridAdapter.OnSearchedProgramClickListener l) {
        mCtx = ctx;
        mInflater = LayoutInflater.from(mCtx);
        mListener = l;
    }

    /**
     * Does not notify, so call notifyDataSetChanged after setting new data.
     */
    public void setData(ArrayList<BeanSearchResult> data) {
        mList = data;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int index) {
        // Requires setData to have been called with a non-null list.
        return mList.get(index);
    }

    @Override
    public long getItemId(int index) {
        return index;
    }

    @Override
    public View getView(int index, View convertView, ViewGroup parent) {
        ViewHolder vh;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.search_result_ll, null, false);
            vh = new ViewHolder();
            vh.mTvName = (TextView) convertView.findViewById(R.id.tv_rcm_column);
            vh.mGrid = (GridView) convertView.findViewById(R.id.gv_rcms);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        BeanSearchResult item = mList.get(index);
        vh.mTvName.setText(item.categoryName);

        // A category whose name equals the search_living or footer_live string gets 2 columns. Any
        // other name, a null one included, keeps 3.
        int colSize = 3;
        if (mCtx.getResources().getString(R.string.search_living).equals(item.categoryName) ||
            mCtx.getResources().getString(R.string.footer_live).equals(item.categoryName)) { 
            colSize = 2;
        }
        vh.mGrid.setNumColumns(colSize);
        // The boolean passed to the item adapter is true exactly when the grid has two columns.
        if (2 == colSize) {
            // A new item adapter is built on every bind, so a recycled row never shows the
            // previous category's programs.
            vh.mGrid.setAdapter(new SearchResultItemGridAdapter(mCtx, item.programs, true, mListener));
        } else {
            vh.mGrid.setAdapter(new SearchResultItemGridAdapter(mCtx, item.programs, false, mListener));
        }
        return convertView;
    }

    final class ViewHolder {
        TextView mTvName;
        GridView mGrid;
    }
}
