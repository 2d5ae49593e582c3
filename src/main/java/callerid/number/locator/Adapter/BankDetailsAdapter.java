/*
 * Lists bank names in a RecyclerView and, on a card tap, opens BankInfoDetailActivity with that
 * bank's name, balance-check number and customer-care number as intent extras. Each row's click
 * listener reads the shared arrBankInfo list at the position captured when the row was bound.
 */
package callerid.number.locator.Adapter;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import callerid.number.locator.Activity.BankInfoDetailActivity;
import callerid.number.locator.Model.BankInfoModel;
import callerid.number.locator.R;

import java.util.List;

public class BankDetailsAdapter extends RecyclerView.Adapter<BankDetailsAdapter.MyViewHolder>
{
    List<BankInfoModel> arrBankInfo;
    Context mContext;

    public BankDetailsAdapter(Application application, List<BankInfoModel> arrBankInfo) {
        // An Application context is stored here, and starting an activity from a non-Activity
        // context requires FLAG_ACTIVITY_NEW_TASK.
        this.mContext = application;
        this.arrBankInfo = arrBankInfo;
    }

    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bank_layout, null));
    }

    /**
     * Rebinding a recycled holder replaces its click listener, so each card opens the bank it
     * currently shows.
     */
    public void onBindViewHolder(MyViewHolder myViewHolder, final int position) {
        myViewHolder.txtBankName.setText(this.arrBankInfo.get(position).bankName);
        myViewHolder.card_Bank.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(BankDetailsAdapter.this.mContext, BankInfoDetailActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The detail screen must read these extras under the same keys, including the
                // spelling "bBalnace".
                intent.putExtra("bBalnace", BankDetailsAdapter.this.arrBankInfo.get(position).checkBalanceNumber);
                intent.putExtra("bName", BankDetailsAdapter.this.arrBankInfo.get(position).bankName);
                intent.putExtra("bCustomer", BankDetailsAdapter.this.arrBankInfo.get(position).callCustomerNumber);
                BankDetailsAdapter.this.mContext.startActivity(intent);
            }
        });
    }

    public int getItemCount() {
        // Row count follows the list size, so an empty list shows no rows.
        return this.arrBankInfo.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        CardView card_Bank;
        TextView txtBankName;

        public MyViewHolder(View itemView) {
            super(itemView);
            this.txtBankName = itemView.findViewById(R.id.txtBankname);
            this.card_Bank = itemView.findViewById(R.id.card_Bank);
        }
    }
}
