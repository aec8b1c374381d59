/*
 * A RecyclerView adapter that shows each MyLiveBean's name in a location_tv row inflated from
 * common_item_location_popup. It passes row clicks, with the bound bean and position, to an
 * OnItemClickListener. The list is held by reference, so changes to it show up only after the
 * adapter is notified.
 */
package com.privatia.common.component.selectaddress;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.privatia.common.R;

import java.util.List;

public class LocationPopupAdapter extends RecyclerView.Adapter<LocationPopupAdapter.ViewHolder> {

    public List<MyLiveBean> mDataList;
    public OnItemClickListener mListener;

    public LocationPopupAdapter(List<MyLiveBean> dataList, OnItemClickListener listener) {
        mDataList = dataList;
        mListener = listener;
    }

    @Override
    public int getItemCount() {
        // The count comes straight from the shared list.
        return mDataList.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final MyLiveBean bean = mDataList.get(position);
        holder.locationTv.setText(bean.getName());
        // A new handler is set on every bind, so the captured bean and position match the row's
        // current data.
        if (mListener != null) {
            holder.view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onClick(holder.view, bean, position);
                }
            });
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.common_item_location_popup, parent, false);
        return new ViewHolder(view);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public View view;
        public TextView locationTv;

        public ViewHolder(View view) {
            super(view);
            this.view = view;
            // The TextView is looked up once per holder and reused on every bind.
            locationTv = view.findViewById(R.id.location_tv);
        }
    }
}
