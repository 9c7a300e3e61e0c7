/*
 * Renders a list of TransactionRecord items as rows of four text views: type, amount, status and
 * time. getView inflates a row layout only when no recycled view is offered. It builds a
 * ViewHolder, whose constructor injects the text views, and keeps it as the row's tag, so recycled
 * rows reuse their holder. Withdrawals show the amount after a prefix string in red; other records
 * show the plain amount in blue.
 */
package com.qualalia.jingqubao.view.mine;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.qualalia.jingqubao.R;
import com.qualalia.jingqubao.model.ui.TransactionRecord;
import com.qualalia.jingqubao.util.DateUtil;
import com.qualalia.jingqubao.view.base.BaseAdapter;

public class TransactionRecordAdapter extends BaseAdapter<TransactionRecord> {

    
	/**
	 * Kept alongside the base adapter's context for string, colour and resource lookups, and
	 * passed to the record when resolving its progress text.
	 */
	private Activity activity;
    
    public TransactionRecordAdapter(Activity context) {
        super(context);
        activity = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row already carries its holder in the tag, so only fresh rows pay for
        // inflation and view lookup.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_transaction_record,
                    null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        TransactionRecord data =  getItem(position);
        String num = data.getAmount();
        // The colour is set in both branches because a recycled row may still carry the colour of
        // the record it last showed.
        if (data.isWithdraw()) {
        	num = activity.getString(R.string.sub)+ data.getAmount();
        	holder.num.setTextColor(activity.getResources().getColor(R.color.red_ff4747));
        } else {
        	holder.num.setTextColor(activity.getResources().getColor(R.color.blue_00aaee));
        }
        holder.num.setText(num);
        holder.type.setText(data.getPayment());
        holder.status.setText(data.getTransactionProgress(activity));
        // The record's timestamp is formatted by DateUtil's short form before display.
        holder.time.setText(DateUtil.stampToDateShort(data.getTime()));
        return convertView;
    }

    static class ViewHolder {
        @InjectView(R.id.tv_transaction_type) TextView type;
        @InjectView(R.id.tv_transaction_num) TextView num;
        @InjectView(R.id.tv_transaction_status) TextView status;
        @InjectView(R.id.tv_transaction_time) TextView time;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
