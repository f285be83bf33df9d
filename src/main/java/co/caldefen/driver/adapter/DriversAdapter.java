/*
 * Shows a ranked list of drivers from Parse objects, with each row showing the name, the etebar
 * value, and a rank. The first three positions get gold, silver or bronze medal images, and later
 * positions show their number as text. Lists are appended with addToList or replaced with
 * refreshList. Two helpers read the current list: one finds the signed-in user's position, the
 * other returns the last entry's etebar as a string.
 */
package co.caldefen.driver.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.caldefen.driver.R;

import com.bumptech.glide.Glide;
import com.parse.ParseFile;
import com.parse.ParseObject;
import com.parse.ParseUser;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class DriversAdapter extends RecyclerView.Adapter<DriversAdapter.MyViewHolder> {

    ArrayList<ParseObject> items = new ArrayList<>();
    private Context context;
    /**
     * Created once in the constructor from the adapter's context and used for every row.
     */
    private LayoutInflater inflater;

    public DriversAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void addToList(ArrayList<ParseObject> drivers) {
        this.items.addAll(drivers);
        notifyDataSetChanged();
    }

    public ParseObject getItem(int position) {
        return items.get(position);
    }


    /**
     * Matches the signed-in user's objectId against each item in order and returns the first
     * matching index, or -1 for an empty list or no match.
     */
    public int getUserPosition() {
        ParseObject currentUser = ParseUser.getCurrentUser();
        if (items.size() == 0) return -1;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getObjectId().equals(currentUser.getObjectId())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns the etebar of the final item as a decimal string, or "0" when the list is empty.
     */
    public String getLastPositionEtebar() {
        if (items.isEmpty())
            return "0";

        return items.get(items.size() - 1).getInt("etebar") + "";
    }

    public void refreshList(ArrayList<ParseObject> drivers) {
        this.items.clear();
        this.items.addAll(drivers);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        ParseObject currentDriver = items.get(position);

        holder.driverNameTv.setText(currentDriver.getString("name"));
        // The fixed label prefix is followed by the driver's etebar as an integer.
        holder.driverEtebar.setText("\u0627\u0645\u062a\u06cc\u0627\u0632: " + currentDriver.getInt("etebar"));

        // Ranks are 1-based list positions, so order in items decides who gets a medal: position 0
        // gets gold and position 3 gets the text rank 4.
        switch (position + 1) {
            case 1:
                holder.rotbeTv.setVisibility(View.GONE);
                holder.medalIV.setImageResource(R.drawable.ic_gold_medal);
                holder.medalIV.setVisibility(View.VISIBLE);
                break;
            case 2:
                holder.rotbeTv.setVisibility(View.GONE);
                holder.medalIV.setImageResource(R.drawable.ic_silver_medal);
                holder.medalIV.setVisibility(View.VISIBLE);
                break;
            case 3:
                holder.rotbeTv.setVisibility(View.GONE);
                holder.medalIV.setImageResource(R.drawable.ic_bronze_medal);
                holder.medalIV.setVisibility(View.VISIBLE);
                break;
            default:
                holder.rotbeTv.setVisibility(View.VISIBLE);
                // Shows the 1-based rank followed by a fixed suffix, while the medal image is
                // hidden.
                holder.rotbeTv.setText((position + 1) + " \u0627\u064f\u0645");
                holder.medalIV.setVisibility(View.GONE);
                break;
        }

        try {
            ParseFile parseFile = currentDriver.getParseFile("profile_image");

            if (parseFile != null) {
                // The image URL is a fixed prefix plus the file's name.
                Glide.with(context).load("https://parse.example/parse/files/YOUR_PARSE_APP_ID/" + parseFile.getName()).into(holder.profileImage);
            } else {
                Glide.with(context).load(R.drawable.ic_launcher).into(holder.profileImage);
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
            Glide.with(context).load(R.drawable.ic_launcher).into(holder.profileImage);
        }


    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.list_item_driver, parent, false);
        return new MyViewHolder(view);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.driver_name)
        TextView driverNameTv;
        @BindView(R.id.driver_etebar)
        TextView driverEtebar;
        @BindView(R.id.rotbe_tv)
        TextView rotbeTv;
        @BindView(R.id.medal_iv)
        ImageView medalIV;
        @BindView(R.id.profile_image)
        CircleImageView profileImage;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
