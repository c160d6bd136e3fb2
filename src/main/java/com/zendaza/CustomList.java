/*
 * Shows a scrolling list of rows and turns a tap on a row into navigation. Each row pairs a
 * caption from one string array with a drawable from an int array at the same index. The
 * RecyclerView calls getItemCount, onCreateViewHolder and onBindViewHolder to size, inflate and
 * fill the rows, and each ViewHolder handles clicks on its own row. Positions 0 and 1 open in-app
 * screens with a "cat" extra, while most other positions open a store details page for a fixed
 * package id. When no app can open that page, a toast is shown instead. An interstitial ad is
 * created and starts loading when the adapter is built.
 */
package com.zendaza;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Adapter whose row data lives in two parallel arrays and whose click handling lives in the inner
 * ViewHolder.
 */
public class CustomList extends RecyclerView.Adapter<CustomList.ViewHolder> {
    /**
     * Row captions; its length sets the row count, so every index below it must also exist in
     * images.
     */
    private String[] Messages_Cat;
    /**
     * Starts the in-app screens for positions 0 and 1; the store links use the clicked view's
     * context instead.
     */
    private Context context;
    /**
     * Adapter-level intents shared by every holder; each click on position 1 or 0 rebuilds the
     * intent, so extras from an earlier tap never carry over.
     */
    Intent namesIntent;
    Intent picturesIntent;
    /**
     * Created and sent a load request in the constructor; nothing in this class shows it.
     */
    InterstitialAd mInterstitialAd;
    int []images;
    /**
     * Keeps references to both arrays as passed, so they must stay index-aligned: the caption at i
     * and the drawable at i belong to the same row.
     */
    public CustomList(Context context, String[] Messages_Cat, int[] images) {
        this.context = context;
        this.Messages_Cat = Messages_Cat;
        this.images=images;

        mInterstitialAd = new InterstitialAd(context);
        AdRequest adRequest = new AdRequest.Builder()
                .build();

        // The unit id has to be set before loadAd is called, which is why it sits between creating
        // the ad and sending the request built above.
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        //start loading ads here...
        mInterstitialAd.loadAd(adRequest);

    }

    /**
     * Inflates with attachToRoot false because the RecyclerView adds the row view itself; the view
     * type argument is ignored since all rows share one layout.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflate the row layout from your XML.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_layout_main, viewGroup, false);
        return new ViewHolder(view);
    }

    /**
     * Holds one row's caption and image views and acts as that row's click handler, choosing what
     * to open from the row's adapter position.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        TextView txt;
        ImageView image;
        ImageButton btnimgshare,btnimgsharewhats,btnimgcopy;



        public ViewHolder(View view) {
            super(view);
            // Registering on the root view makes a tap anywhere on the row count, not only on the
            // text or the image.
            view.setOnClickListener(this);
            txt = (TextView) view.findViewById(R.id.txt);
            image = (ImageView) view.findViewById(R.id.imageView);


        }
        //open the screen or store page that belongs to the clicked row

        @Override
        public void onClick(View v) {

            // The names intent is built on every tap, but only position 1 launches it.
            namesIntent = new Intent(v.getContext(), addnames.class);
            namesIntent.putExtra("cat","1");
            // Branches match exact positions: 1 opens the names screen, 2 to 5 and 7 to 19 each
            // open one store page, and 0 opens MainActivity. A position with no branch, such as 6
            // or 20, does nothing.
            if(getPosition()==1)
            {
                context.startActivity(namesIntent);}
            else if(getPosition()==2){
                // A market: URI opens the details page in a store app; with none installed,
                // startActivity throws ActivityNotFoundException and the catch shows a toast
                // instead of letting the click crash the app.
                Uri uri = Uri.parse("market://details?id=com.zendaza");
                Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    v.getContext().startActivity(myAppLinkToMarket);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(v.getContext(), " unable to find market app", Toast.LENGTH_LONG).show();
                }}

            else if(getPosition()==3){
                Uri uri = Uri.parse("market://details?id=com.banat_cute");
                Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    v.getContext().startActivity(myAppLinkToMarket);

                } catch (ActivityNotFoundException e) {
                    Toast.makeText(v.getContext(), " unable to find market app", Toast.LENGTH_LONG).show();
                }}

            else if(getPosition()==4){
                Uri uri = Uri.parse("market://details?id=com.berohairstyles");
                Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    v.getContext().startActivity(myAppLinkToMarket);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(v.getContext(), " unable to find market app", Toast.LENGTH_LONG).show();
                }}

            else if(getPosition()==5){
                Uri uri = Uri.parse("market://details?id=com.loveimages");
                Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    v.getContext().startActivity(myAppLinkToMarket);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(v.getContext(), " unable to find market app", Toast.LENGTH_LONG).show();
                }}

            else if(getPosition()==7){
                Uri uri = Uri.parse("market://details?id=com.sourt7ababekfehearts");
                Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    v.getContext().startActivity(myAppLinkToMarket);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(v.getContext(), " unable to find market app", Toast.LENGTH_LONG).show();
                }}

            else if(getPosition() ==8){
                Uri uri = Uri.parse("market://details?id=com.piconcake");
                Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    v.getContext().startActivity(myAppLinkToMarket);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(v.getContext(), " unable to find market app", Toast.LENGTH_LONG).show();
                }}

            else if(getPosition()==9){
                Uri uri = Uri.parse("market://details?id=com.piconshalaal");
                Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    v.getContext().startActivity(myAppLinkToMarket);

                } catch (ActivityNotFoundException e) {
                    Toast.makeText(v.getContext(), " unable to find market app", Toast.LENGTH_LONG).show();
                }}

            else if(getPosition()==10){
                Uri uri = Uri.parse("market://details?id=com.yourkidsonframes");
                Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    v.getContext().startActivity(myAppLinkToMarket);

                } catch (ActivityNotFoundException e) {
                    Toast.makeText(v.getContext(), " unable to find market app", Toast.LENGTH_LONG).show();
                }}



            else if (getPosition()==11){
                Uri uri = Uri.parse("market://details?id=com.review.myapp");
                Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    v.getContext().startActivity(myAppLinkToMarket);

                } catch (ActivityNotFoundException e) {
                    Toast.makeText(v.getContext(), " unable to find market app", Toast.LENGTH_LONG).show();
                }}

            else if(getPosition()==12){
                Uri uri = Uri.parse("market://details?id=com.esmkfesourtbabanouel");
                Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    v.getContext().startActivity(myAppLinkToMarket);

                } catch (ActivityNotFoundException e) {
                    Toast.makeText(v.getContext(), " unable to find market app", Toast.LENGTH_LONG).show();
                }}

            else if(getPosition()==13){
                Uri uri = Uri.parse("market://details?id=com.beromessages");
                Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    v.getContext().startActivity(myAppLinkToMarket);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(v.getContext(), " unable to find market app", Toast.LENGTH_LONG).show();
                }}
            else if(getPosition()==14){
                Uri uri = Uri.parse("market://details?id=com.newnaksh");
                Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    v.getContext().startActivity(myAppLinkToMarket);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(v.getContext(), " unable to find market app", Toast.LENGTH_LONG).show();
                }}

            else if(getPosition()==15){
                Uri uri = Uri.parse("market://details?id=com.yourcharacter");
                Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    v.getContext().startActivity(myAppLinkToMarket);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(v.getContext(), " unable to find market app", Toast.LENGTH_LONG).show();
                }}
            else if(getPosition()==16){
                Uri uri = Uri.parse("market://details?id=com.banatnames3alasoura");
                Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    v.getContext().startActivity(myAppLinkToMarket);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(v.getContext(), " unable to find market app", Toast.LENGTH_LONG).show();
                }}

            else if(getPosition()==17){
                Uri uri = Uri.parse("market://details?id=com.romanticlovepicture");
                Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    v.getContext().startActivity(myAppLinkToMarket);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(v.getContext(), " unable to find market app", Toast.LENGTH_LONG).show();
                }}

            else if(getPosition()==18){
                Uri uri = Uri.parse("market://details?id=com.kalam7ob");
                Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    v.getContext().startActivity(myAppLinkToMarket);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(v.getContext(), " unable to find market app", Toast.LENGTH_LONG).show();
                }}
            else if(getPosition()==19){
                Uri uri = Uri.parse("market://details?id=com.rsknokatasa7by");
                Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {v.getContext().startActivity(myAppLinkToMarket);

                } catch (ActivityNotFoundException e) {
                    Toast.makeText(v.getContext(), " unable to find market app", Toast.LENGTH_LONG).show();
                }}

           else if(getPosition()==0)
            {
                // Position 0 is tested last, after every other comparison fails; it sends cat "2"
                // where position 1 sends "1".
                picturesIntent = new Intent(v.getContext(), MainActivity.class);
                picturesIntent.putExtra("cat","2");
                context.startActivity(picturesIntent);
            }
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int i) {
        // i comes from the RecyclerView and is below getItemCount, so Messages_Cat[i] is in range;
        // images[i] throws if images is shorter than the caption array.
        viewHolder.txt.setText(Messages_Cat[i]);
        viewHolder.image.setImageResource(images[i]);

    }

    @Override
    public int getItemCount() {
        // Only the caption array decides the count; an empty array gives an empty list.
        return Messages_Cat.length;
    }

}
