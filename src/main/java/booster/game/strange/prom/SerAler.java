/*
 * Downloads a remote XML notification description and may post a system notification that opens a
 * link from it. prepare completes the shared URL and calls release. release checks the app's
 * package with Chck, may show an interstitial through myMob, then parses the XML into the Notixml
 * handler on the calling thread. If the named package is not installed and its notification flag
 * is true, makeNNot builds the notification.
 */
package booster.game.strange.prom;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.StrictMode;
import android.support.v4.app.NotificationCompat;

import booster.game.strange.gamebooster.R;
import booster.game.strange.handling.FacebookHandler;

import java.net.URL;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

@SuppressLint({ "NewApi", "NewApi", "NewApi", "NewApi", "NewApi" })

public class SerAler
{

    // release fills this by parsing and makeNNot reads its fields, so makeNNot must run only after
    // a successful parse.
    Notixml xmll = new Notixml();
    // This is static, so all instances share it, and every constructor call resets it to the base
    // prefix.
    static String myAdres;
    boolean adresPrepared;


    public SerAler()
    {
        adresPrepared = false;
        myAdres = "https://notify-host";


    }



    public void prepare(Context context)
    {
        if(!adresPrepared)
        {
            // The suffix is appended once per instance. Because the field is static, a new
            // instance resets it first through its constructor.
            myAdres += ".example/homeadsystem/notification/notification.xml";
            adresPrepared = true;

        }

        release(context);


    }

    public void release(Context context)
    {
        // Nothing happens unless Chck.isNotiOnList returns true for this app's package name.
        boolean doProceed = Chck.isNotiOnList(context.getPackageName());

        if(doProceed)
        {

            boolean myMobIs = Chck.isOnSpmList(context.getPackageName());

            if(myMobIs)
            {
                myMob(context);
            }

            try
            {
                // Lifts the thread policy so openStream below can do network I/O on the calling
                // thread, even the main thread.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD)
                {
                    StrictMode.ThreadPolicy policy =
                            new StrictMode.ThreadPolicy.Builder().permitAll().build();
                    StrictMode.setThreadPolicy(policy);
                }

                URL website = new URL(myAdres);

                SAXParserFactory spf = SAXParserFactory.newInstance();

                SAXParser sp = spf.newSAXParser();

                /* Get the XMLReader of the SAXParser we created. */

                XMLReader xr = sp.getXMLReader();

                // do not resolve external entities from the downloaded document
                try
                {
                    xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
                    xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                }
                catch (SAXException ignored)
                {
                    // parser does not support these features
                }

                xr.setContentHandler(xmll);

                // Reads the stream synchronously. Any network or parse error jumps to the catch
                // and ends release without a notification.
                xr.parse(new InputSource(website.openStream()));


                // A null package name matches no installed app, so it counts as not installed.
                boolean czy_jest_juz = packageexist(xmll.getPackagename(), context);

                if(!czy_jest_juz)
                {
                    if (  xmll.getNotification())
                    {
                        makeNNot(context);

                    }

                }


            }

            catch (Exception e)
            {

            }

        }
    }

    private boolean packageexist(String targetPackage , Context context){

        boolean czy_jest = false;

        PackageManager pm=context.getPackageManager();

        List<ApplicationInfo> packages =
                pm.getInstalledApplications(0);

        for (ApplicationInfo packageInfo : packages) {

            if(packageInfo.packageName.equals(targetPackage))

            {

                czy_jest = true;

                break;

            }

        }

        return czy_jest;

    }






    private void makeNNot(Context context)
    {
        int icon = R.mipmap.ic_launcher;

        String paczka = xmll.getLink();

        CharSequence tickerText = xmll.getText();
        CharSequence contentTitle = xmll.getTitle();
        CharSequence contentText = "Do you like our apps? Try new one! ";

        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        Notification notification = new Notification(icon, tickerText+ " ad by: " + context.getApplicationContext().getString(angtrim.com.fivestarslibrary.R.string.app_name), System.currentTimeMillis());

        // With text2 "Puzzle Go" the body reads "Do you like our apps? Try new one! Puzzle Go ad
        // by: " followed by the app name.
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(context)
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setContentTitle(contentTitle)
                .setContentText(contentText + xmll.getText2() + " ad by: " + context.getApplicationContext().getString(angtrim.com.fivestarslibrary.R.string.app_name));
        // The XML link becomes the tap target, opened by whatever activity handles ACTION_VIEW for
        // that URI.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(paczka));

        PendingIntent resultPendingIntent =
                PendingIntent.getActivity(context,0, intent, 0);
        mBuilder.setContentIntent(resultPendingIntent);
        Notification n = mBuilder.build();

        n.flags |= Notification.FLAG_AUTO_CANCEL;

        int SERVER_DATA_RECEIVED = 0;


        // The id is fixed at 0, so a later notification from this code replaces the earlier one
        // instead of stacking.
        nm.notify(SERVER_DATA_RECEIVED, n);



    }


    public static void myMob(Context context) {




        FacebookHandler facebookHandler = new FacebookHandler(context, "YOUR_PLACEMENT_ID_1", "YOUR_PLACEMENT_ID_2");
        facebookHandler.showInterstitial();
    }







}
