/*
 * Feeds a RecyclerView with one card per recharge plan. Each card shows the amount, validity,
 * description and, when the plan has one, its talktime. The list is stored by reference, not
 * copied, so later changes to it appear only after the adapter is notified.
 */
package callerid.number.locator.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import callerid.number.locator.Model.RechargePlan;
import callerid.number.locator.R;

import java.util.List;

public class RechargeAdapter extends RecyclerView.Adapter<RechargeAdapter.MyViewHolder> {
    Activity activity;
    List<RechargePlan> mPlans;

    public RechargeAdapter(Activity activity, List<RechargePlan> list) {
        this.activity = activity;
        this.mPlans = list;
    }

    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot false lets the RecyclerView add the row itself, while parent still supplies
        // the row's layout parameters.
        return new MyViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_recharge_layout, parent, false));
    }

    public void onBindViewHolder(MyViewHolder holder, int position) {
        RechargePlan plan = this.mPlans.get(position);
        // For example, an amount of 199 shows as "Rs 199".
        holder.txtAmount.setText("Rs " + plan.getAmount());
        holder.txtValidity.setText("Validity: " + plan.getValidity());
        holder.txtDescription.setText(plan.getDescription());
        // Both branches set visibility because row holders are reused. A row that once showed a
        // talktime must be hidden again when it is bound to a plan without one.
        if (plan.getTalktime() != null) {
            holder.txtTalktime.setText("Talktime: Rs " + plan.getTalktime());
            holder.txtTalktime.setVisibility(View.VISIBLE);
        } else {
            holder.txtTalktime.setVisibility(View.GONE);
        }
    }

    public int getItemCount() {
        return this.mPlans.size();
    }

    /**
     * Finds the four text views once per inflated row, so binding a row does no view lookups.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txtAmount;
        TextView txtValidity;
        TextView txtTalktime;
        TextView txtDescription;

        public MyViewHolder(View itemView) {
            super(itemView);
            this.txtAmount = itemView.findViewById(R.id.txtAmount);
            this.txtValidity = itemView.findViewById(R.id.txtValidity);
            this.txtTalktime = itemView.findViewById(R.id.txtTalktime);
            this.txtDescription = itemView.findViewById(R.id.txtDescription);
        }
    }
}
