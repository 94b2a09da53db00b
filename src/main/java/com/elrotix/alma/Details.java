/*
 * Shows one product, picked by Variable.IIDD from DataBaseHandler, and copies its sid, title and
 * price into static Variable fields along with phone identifiers. The button either resets
 * DataBaseHandler3 and opens Activator, or starts a ZarinPal payment for the product price. Every
 * onCreate also passes the launching intent's data URI to ZarinPal verification. This is how the
 * gateway's return through the callback URL is handled. A verified payment with a network present
 * starts TempService, records a cod row and opens ShowUser. A failed payment, or a verified one
 * with no network, ends with the activity finishing.
 */
package com.elrotix.alma;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zarinpal.ewallets.purchase.OnCallbackRequestPaymentListener;
import com.zarinpal.ewallets.purchase.OnCallbackVerificationPaymentListener;
import com.zarinpal.ewallets.purchase.PaymentRequest;
import com.zarinpal.ewallets.purchase.ZarinPal;

import java.util.Random;

public class Details extends Activity {
    private TextView dpr;
    private TextView dt1;
    private TextView dfeat;
    private TextView ddes;
    private TextView dprod;
    private ImageView dimg;
    private Button dbt;
    private String dbid;
    /**
     * Reset to 1 on every resume and incremented once per successful verification.
     */
    private int x;
    ImageLoader imgLoader;
    public ProgressDialog nDialog;

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        x=1;
    }
    /**
     * The amount m is the product price parsed in onCreate and desc is its title. Only status 100
     * starts the gateway intent; any other status just shows an error toast. The callback URL set
     * here is what brings the gateway back to an activity whose intent data onCreate verifies.
     */
    private void requestPayment(Long m,String desc) {
        ZarinPal purchase = ZarinPal.getPurchase(this);
        PaymentRequest payment = ZarinPal.getPaymentRequest();

        payment.setMerchantID("YOUR_ZARINPAL_MERCHANT_ID");
        payment.setAmount(m);
        payment.setDescription(desc);
        payment.setCallbackURL("return://zarinpalpayment");
        payment.setMobile("09120000000");
        payment.setEmail("payments@shop.example");
        purchase.startPayment(payment, new OnCallbackRequestPaymentListener() {
            @Override
            public void onCallbackResultPaymentRequest(int status, String authority, Uri paymentGatewayUri, Intent intent) {
                if (status == 100) {
                    startActivity(intent);
                } else {
                    Toast.makeText(getApplicationContext(),"خطا در تراکنش :(", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    protected  void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.details);

        dimg=findViewById(R.id.details_img);

        dbt=findViewById(R.id.details_button);


        dt1=findViewById(R.id.details_title1);


        ddes=findViewById(R.id.details_des);

        DataBaseHandler db = new DataBaseHandler(this);

        // Variable.IIDD must be set before this activity starts. A missing row closes the activity
        // before any view is filled or listener is attached.
        Products p = db.getProducts(Variable.IIDD);
        if (p == null) {
            finish();
            return;
        }

        Variable.ID=""+p.getSID();
        dt1.setText(p.getTitle());
        Variable.Title=p.getTitle();

        ddes.setText(p.getlarg());

        Variable.Price=p.getprice();
        // Throws NumberFormatException unless the stored price is plain digits: "12000" gives
        // 12000L, while "12,000" fails. It is final so the click listener below can capture it.
        final Long lpr=Long.parseLong(Variable.Price);
        imgLoader=new ImageLoader(this);
        imgLoader.DisplayImage(p.getimage(),dimg);

        dbid=p.getbid();

        TelephonyManager tm = (TelephonyManager)getSystemService(TELEPHONY_SERVICE);

        Variable.PhoneNumber=tm.getLine1Number();
        Variable.SimSerial=tm.getSimSerialNumber();

        String IdentifierMobile;

        // Device id when telephony is available, otherwise the Android id
        if (tm != null && tm.getDeviceId() != null) {
            IdentifierMobile = tm.getDeviceId();
        } else {
            IdentifierMobile = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        }

        Variable.IdentifierMobile=IdentifierMobile;

        final DataBaseHandler3 db3 = new DataBaseHandler3(this);

        // Only a DataBaseHandler3 count of exactly 21 triggers the reset and Activator. Any other
        // count, including 0 or 22, goes to payment.
        dbt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                int c=db3.getCount();
                if (c == 21) {
                    db3.removedb();
                    db3.strt();
                    startActivity(new Intent(Details.this, Activator.class));
                } else {
                    requestPayment(lpr, Variable.Title);
                }

            }

        });

        // Runs on every creation, not only on the gateway return, so the callback below acts on
        // whatever the library reports for this activity's data URI.
        Uri uri = getIntent().getData();
        ZarinPal.getPurchase(this).verificationPayment(uri, new OnCallbackVerificationPaymentListener() {
            @Override
            public void onCallbackResultVerificationPayment(boolean isPaymentSuccess, String refID, PaymentRequest paymentRequest) {
                // A fresh handler is created inside the callback instead of capturing the db3
                // built for the button.
                DataBaseHandler3 db3 = new DataBaseHandler3(Details.this);
                if (isPaymentSuccess){
                    String message = "تراکنش با موفقیت انجام شد :) "+refID;
                    Toast.makeText(getApplicationContext(),message, Toast.LENGTH_SHORT).show();
                    if (isNetworkConnected()) {
                        // Assigned before TempService is started, so the static field already
                        // holds the new value when the service is asked to start.
                        Variable.UniqueId = random();
                        startService(new Intent(Details.this,TempService.class));


                        db3.addCod(new cod(5, 5));
                        startActivity(new Intent(Details.this, ShowUser.class));

                        x++;
                    } else {

                        // Because the dialog cannot be cancelled, its single button is the only
                        // way out, and it finishes the activity.
                        nDialog = new ProgressDialog(Details.this);
                        nDialog.setTitle("عدم دسترسی به اینترنت");
                        nDialog.setMessage("برای استفاده از این نرم افزار باید حتما به اینترنت متصل باشید");
                        nDialog.setCancelable(false);
                        nDialog.setButton("دوباره وارد میشوم", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        });

                        nDialog.show();
                    }

                }else {
                    String message = "تراکنش نا موفق :(";
                    Toast.makeText(getApplicationContext(),message, Toast.LENGTH_SHORT).show();
                    finish();
                }


            }
        });
    }
   /**
    * nextInt(9000000) yields 0 to 8999999, so the result always lies between 1000000 and 9999999
    * and has seven digits; for example, 234 becomes "1000234".
    */
   public String random(){
       Random r = new Random();
       int randomNumber = 1000000 + r.nextInt(9000000);
       return String.valueOf(randomNumber);
   }
    /**
     * Returns true whenever Android reports an active network, without asking whether it is
     * connected.
     */
    private boolean isNetworkConnected() {
        final ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        final NetworkInfo ni = cm.getActiveNetworkInfo();
        return ni != null;
    }
}
