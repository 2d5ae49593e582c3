/*
 * Lists USSD entries with a name and code per row; tapping the call icon dials that code after a
 * permission check. Both the text and the dialled value come from the USSD item at the bound
 * position. The click handler uses the adapter's stored context both for the check and to start
 * the call.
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
import callerid.number.locator.Model.USSD;
import callerid.number.locator.R;

import java.util.List;

public class USSDAdapter extends RecyclerView.Adapter<USSDAdapter.MyviewHolder>
{
    Context mContext;
    List<USSD> mUSSD;

    /**
     * Callers must pass an Activity, since the click handler casts mContext to Activity.
     */
    public USSDAdapter(Context context, List<USSD> list) {
        this.mContext = context;
        this.mUSSD = list;
    }

    public MyviewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new MyviewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_ussd_layout, null));
    }

    public void onBindViewHolder(MyviewHolder myviewHolder, final int position) {
        myviewHolder.txtUSSD_Detail.setText(this.mUSSD.get(position).getUname());
        // A TextView needs selected state for marquee ellipsizing to scroll, so long names can
        // move if the layout enables marquee.
        myviewHolder.txtUSSD_Detail.setSelected(true);
        myviewHolder.txtUSSD_code.setText(this.mUSSD.get(position).getUcode());
        myviewHolder.call_ussd.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // A false result ends the tap with no call placed.
                if (!PermissionActivity.canCall((Activity) USSDAdapter.this.mContext)) {
                    return;
                }
                Intent intent = new Intent(Intent.ACTION_CALL);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Encoding turns '#' into %23, so *123# becomes *123%23 and stays inside the tel:
                // number rather than becoming a fragment.
                intent.setData(Uri.parse("tel:" + Uri.encode(USSDAdapter.this.mUSSD.get(position).getUcode())));
                USSDAdapter.this.mContext.startActivity(intent);
            }
        });
    }

    public int getItemCount() {
        return this.mUSSD.size();
    }

    public class MyviewHolder extends RecyclerView.ViewHolder {
        ImageView call_ussd;
        TextView txtUSSD_Detail;
        TextView txtUSSD_code;

        public MyviewHolder(View view) {
            super(view);
            this.txtUSSD_Detail = view.findViewById(R.id.txtUSSD_Detail);
            this.txtUSSD_code = view.findViewById(R.id.txtUSSD_code);
            this.call_ussd = view.findViewById(R.id.call_ussd);
        }
    }
}
