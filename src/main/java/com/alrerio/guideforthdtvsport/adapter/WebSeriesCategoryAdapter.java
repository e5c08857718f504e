/*
 * Binds each CategoryModel title into a row_web_tab TextView and keeps the selection in the models
 * themselves through selectTab, so it survives rebinding and recycling. A tap first clears
 * selectTab on every category in the list and sets it on the tapped one. It then redraws all rows
 * and, if a listener was registered, passes the tapped position to ClickCat.Click.
 */
package com.alrerio.guideforthdtvsport.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alrerio.guideforthdtvsport.R;
import com.alrerio.guideforthdtvsport.model.CategoryModel;

import java.util.ArrayList;

/**
 * The web series category tabs; the selected one is drawn with round_select_tab. A tap selects
 * only that tab and reports its position through ClickCat.
 */
public class WebSeriesCategoryAdapter extends RecyclerView.Adapter<WebSeriesCategoryAdapter.ViewHolder> {
    private final Context mContext;
    /**
     * Held as given, so the selectTab changes made on a tap land in the caller's CategoryModel
     * objects.
     */
    private final ArrayList<CategoryModel> arrayList;
    private ClickCat clickCat;

    public interface ClickCat {
        void Click(int position);
    }

    public WebSeriesCategoryAdapter(Context mContext, ArrayList<CategoryModel> arrayList) {
        this.mContext = mContext;
        this.arrayList = arrayList;
    }

    public void RegisterInterface(ClickCat clickCat) {
        this.clickCat = clickCat;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.row_web_tab, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        CategoryModel category = arrayList.get(position);
        holder.tvTab.setText(category.getTitle());
        // Resource 0 removes any background, so a recycled row that once showed the selected tab
        // loses it.
        holder.tvTab.setBackgroundResource(category.isSelectTab() ? R.drawable.round_select_tab : 0);
        holder.tvTab.setOnClickListener(v -> {
            for (CategoryModel model : arrayList) {
                model.setSelectTab(false);
            }
            category.setSelectTab(true);
            // The whole list is redrawn because the tab that lost its selection may be any row.
            notifyDataSetChanged();
            // Without RegisterInterface a tap still moves the highlight but reports nothing.
            if (clickCat != null) {
                clickCat.Click(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvTab;

        ViewHolder(View itemView) {
            super(itemView);
            tvTab = (TextView) itemView;
        }
    }
}
