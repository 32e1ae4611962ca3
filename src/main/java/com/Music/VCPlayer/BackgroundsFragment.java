/*
 * Backs the background picker. The activity's list of drawable ids feeds a thumbnail grid, and
 * selectedBg tracks the thumbnail shown in the shared big preview. This one click handler serves
 * the thumbnails, the preview button and the purchase/set button, telling them apart by view
 * identity and tag. The bottom button's action depends only on its current label text: it either
 * starts a purchase through the BillingManager or saves the background into PlayerSettings.
 */
package com.Music.VCPlayer;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.util.ArrayList;

/**
 * Adapter of the horizontal grid in BgsSelectionActivity: one thumbnail per background drawable id.
 * A tapped thumbnail shows in the big preview; the preview button opens it in BgPreviewActivity and
 * the bottom button buys its pack or sets it as the gloss background, as its label says.
 */
class BackgroundsFragment extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    final BgsSelectionActivity activity;
    final BillingManager billingManager;
    final ArrayList backgroundItems;
    final Button purchaseButtonText;
    final Button previewButton;
    final RelativeLayout previewBig;
    /**
     * The drawable id currently in the big preview. Both the preview and the set actions use it.
     */
    int selectedBg;

    BackgroundsFragment(BgsSelectionActivity activity, RelativeLayout previewBig, Button purchaseButtonText,
                        Button previewButton, ArrayList backgroundItems) {
        this.activity = activity;
        // Read once at construction, so a billing helper created later is not seen here.
        this.billingManager = activity.billingHelper;
        this.previewBig = previewBig;
        this.purchaseButtonText = purchaseButtonText;
        this.previewButton = previewButton;
        this.backgroundItems = backgroundItems;
        purchaseButtonText.setOnClickListener(this);
        previewButton.setOnClickListener(this);
        // The current background is preselected when it is listed, else the first one.
        if (backgroundItems.contains(PlayerSettings.defaultBackground)) {
            selectBackground(PlayerSettings.defaultBackground);
        } else if (!backgroundItems.isEmpty()) {
            selectBackground((Integer) backgroundItems.get(0));
        }
    }

    /**
     * Each selection updates the big preview and makes it visible.
     */
    void selectBackground(int drawableId) {
        selectedBg = drawableId;
        activity.bigPreview.setImageResource(drawableId);
        previewBig.setVisibility(View.VISIBLE);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView thumb = new ImageView(activity);
        // 96 dp in pixels, truncated: at density 2.0 each thumbnail is 192×192 px.
        int size = (int) (96 * activity.getResources().getDisplayMetrics().density);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(size, size);
        params.setMargins(8, 8, 8, 8);
        thumb.setLayoutParams(params);
        thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
        thumb.setOnClickListener(this);
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the plain
        // ImageView.
        return new RecyclerView.ViewHolder(thumb) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ImageView thumb = (ImageView) holder.itemView;
        thumb.setImageResource((Integer) backgroundItems.get(position));
        // The tag carries the drawable id, which lets onClick recognise a thumbnail and know which
        // background it shows.
        thumb.setTag(backgroundItems.get(position));
    }

    @Override
    public int getItemCount() {
        return backgroundItems.size();
    }

    @Override
    public void onClick(View v) {
        // The two buttons are matched by identity first; any other view with a tag is a thumbnail.
        if (v == previewButton) {
            Intent previewIntent = new Intent(activity, BgPreviewActivity.class);
            previewIntent.putExtra("selBgNo", selectedBg);
            activity.startActivity(previewIntent);
        } else if (v == purchaseButtonText) {
            String label = purchaseButtonText.getText().toString();
            // The labels are compared ignoring case. Any other label text makes the button do
            // nothing.
            if (label.equalsIgnoreCase("Buy this pack")) {
                // Prices come from the inventory query; without them no purchase can be offered.
                if (billingManager == null || billingManager.bgPack1Details == null
                        || billingManager.allBgPacksDetails == null
                        || (billingManager.comboDetails == null && !PlayerSettings.hideCombo)) {
                    Toast.makeText(activity, R.string.something_went_wrong, Toast.LENGTH_LONG).show();
                    return;
                }
                // This point is reached only when pack prices are loaded, or, when the combo is
                // hidden, without the combo price.
                new PurchaseDialogBuilder(this).showPurchaseDialog(activity);
            } else if (label.equalsIgnoreCase("set as background")) {
                // Stored in the shared settings and saved at once, so the choice outlives the
                // process.
                PlayerSettings.defaultBackground = selectedBg;
                MusicUtils.saveSettings(activity.getApplicationContext());
                Toast.makeText(activity, R.string.bg_set_toast, Toast.LENGTH_SHORT).show();
            }
        } else if (v.getTag() != null) {
            selectBackground((Integer) v.getTag());
        }
    }
}
