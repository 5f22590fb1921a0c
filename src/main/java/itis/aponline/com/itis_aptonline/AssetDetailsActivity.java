/*
 * Shows asset details from the static list WebserviceCall.AssetDetailsList through
 * CRStatusListAdapter, with no request or refresh of its own, so the screen lists whatever that
 * list holds when it opens. The up arrow and back both go through onBackPressed to MainActivity.
 */
package itis.aponline.com.itis_aptonline;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.ListView;

import itis.aponline.com.itis_aptonline.server.WebserviceCall;

public class AssetDetailsActivity extends AppCompatActivity {

    ListView assetDetails_LV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_asset_details);

        // An exception during setup is only printed, and the list may be left without an adapter.
        try{
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            assetDetails_LV = (ListView)findViewById(R.id.assetDetails_LV);
            CRStatusListAdapter adapter = new CRStatusListAdapter(AssetDetailsActivity.this, WebserviceCall.AssetDetailsList, R.layout.activity_asset_details);

            assetDetails_LV.setAdapter(adapter);

        }catch(Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for the up arrow, which is handled here; other items go to the superclass.
        boolean result = true;
        if (item.getItemId() == android.R.id.home)
            onBackPressed();
        else
            result = super.onOptionsItemSelected(item);

        return result;
    }
    /**
     * Starts MainActivity afresh instead of returning to the caller. Clearing the top closes this
     * activity and any screen above the home screen.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent ( AssetDetailsActivity.this,MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }
}
