/*
 * Shows SIM service entries as name and code rows, and dials an entry's call string when its call
 * icon is tapped. The click path first asks PermissionActivity.canCall and only then fires an
 * ACTION_CALL intent through the stored context.
 */
package callerid.number.locator.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import callerid.number.locator.Activity.PermissionActivity;
import callerid.number.locator.Model.SIMInfo;
import callerid.number.locator.R;

import java.util.List;

public class SIMAdapter extends RecyclerView.Adapter<SIMAdapter.MyviewHolder> {
    Context mContext;
    List<SIMInfo> mSIM;

    /**
     * The context must be an Activity, because the click handler casts it to one; any other
     * context type makes that cast throw when a call icon is tapped.
     */
    public SIMAdapter(Context context, List<SIMInfo> list) {
        this.mContext = context;
        this.mSIM = list;
    }

    public MyviewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyviewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ussd_layout, null));
    }

    public void onBindViewHolder(MyviewHolder myviewHolder, final int position) {
        myviewHolder.txtUSSD_Detail.setText(this.mSIM.get(position).getName());
        // The dialled value comes from getCall, not from the code shown in this field.
        myviewHolder.txtUSSD_code.setText(this.mSIM.get(position).getCode());
        myviewHolder.call_ussd.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // When canCall returns false the tap ends here, and no call intent is sent.
                if (!PermissionActivity.canCall((Activity) SIMAdapter.this.mContext)) {
                    return;
                }
                Intent call_ussd = new Intent(Intent.ACTION_CALL);
                call_ussd.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Uri.encode escapes characters such as '#' as %23, so USSD strings stay part of
                // the tel: number instead of being read as a URI fragment.
                call_ussd.setData(Uri.parse("tel:" + Uri.encode(SIMAdapter.this.mSIM.get(position).getCall())));
                SIMAdapter.this.mContext.startActivity(call_ussd);
            }
        });
    }

    public int getItemCount() {
        return this.mSIM.size();
    }

    public class MyviewHolder extends RecyclerView.ViewHolder {
        ImageView call_ussd;
        TextView txtUSSD_Detail;
        TextView txtUSSD_code;

        public MyviewHolder(View itemView) {
            super(itemView);
            this.txtUSSD_Detail = itemView.findViewById(R.id.txtUSSD_Detail);
            this.txtUSSD_code = itemView.findViewById(R.id.txtUSSD_code);
            this.call_ussd = itemView.findViewById(R.id.call_ussd);
        }
    }
}
