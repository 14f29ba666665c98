/*
 * Runs the camera scanner while resumed, and on each decoded QR code posts the content from the
 * starting intent to the web service together with the scanned code. A successful reply saves a
 * History row, shows the server's message and closes the screen. A refusal, a failure or an
 * unavailable service shows a toast and resumes the preview so the user can scan again.
 * validateUrl decides both the endpoint, postUrl or postTxt, and the type that is saved.
 */
package com.dravanix.caastme;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.util.Patterns;
import android.widget.Toast;

import com.dravanix.caastme.models.StandardRes;
import com.dravanix.caastme.sugars.History;
import com.dravanix.caastme.webservices.APIHandler;
import com.dravanix.caastme.webservices.CaastWebService;

import java.util.Calendar;
import java.util.TimeZone;

import me.dm7.barcodescanner.zbar.Result;
import me.dm7.barcodescanner.zbar.ZBarScannerView;
import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Scans the QR code that the computer shows and sends it the link or text given as
 * Intent.EXTRA_TEXT, from this app or shared from another one.
 */
public class ScanActivity extends ActionBarActivity implements ZBarScannerView.ResultHandler {
    private ZBarScannerView mScannerView;
    /**
     * The payload, set once in onCreate from EXTRA_TEXT and sent unchanged on every scan.
     */
    private String mContent;

    public static boolean validateUrl(String url) {
        return Patterns.WEB_URL.matcher(url).matches();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContent = getIntent().getStringExtra(Intent.EXTRA_TEXT);
        mScannerView = new ZBarScannerView(this);
        setContentView(mScannerView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set again on every resume, before the camera starts, so decoded frames reach
        // handleResult.
        mScannerView.setResultHandler(this);
        mScannerView.startCamera();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mScannerView.stopCamera();
    }

    @Override
    public void handleResult(Result result) {
        CaastWebService webService = APIHandler.getApiInterface();
        if (webService == null) {
            scanAgain(getString(R.string.toast_api_unavailable));
            return;
        }
        // Computed once and captured by the callback, so the saved type matches the endpoint used:
        // "link" after postUrl, "text" after postTxt.
        final boolean isUrl = validateUrl(mContent);
        Callback<StandardRes> callback = new Callback<StandardRes>() {
            @Override
            public void success(StandardRes res, Response response) {
                // A reply that parses but reports failure shows the server's message and keeps
                // scanning, and nothing is saved.
                if (!res.success) {
                    scanAgain(res.message);
                    return;
                }
                // The content serves as both title and url of the entry, stamped with the current
                // time in the default zone.
                History.addNew(mContent, mContent, null, null, Calendar.getInstance(TimeZone.getDefault()), isUrl ? "link" : "text");
                Toast.makeText(ScanActivity.this, res.message, Toast.LENGTH_LONG).show();
                finish();
            }

            @Override
            public void failure(RetrofitError error) {
                scanAgain(getString(R.string.toast_send_failed));
            }
        };
        if (isUrl) {
            webService.postUrl(result.getContents(), mContent, callback);
        } else {
            webService.postTxt(result.getContents(), mContent, callback);
        }
    }

    /**
     * Shows why the send did not go through, then resumeCameraPreview hands frames to this handler
     * again so the next code can be read.
     */
    private void scanAgain(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
        mScannerView.resumeCameraPreview(this);
    }
}
