/*
 * Static helpers shared by the checkout and order screens. They zero-pad times and
 * Persian-calendar dates into string-resource templates, look up a delivery hour's label in the
 * stored app settings, copy a network response body into a file, and reset local cart and order
 * state after a purchase. No method keeps state of its own; they read and write the database and
 * AppPrefs.
 */
package com.lanririo.app.util;

import android.content.Context;
import android.util.Log;

import com.lanririo.app.LanririoApp;
import com.lanririo.app.R;
import com.lanririo.app.events.CartChangedEvent;
import com.lanririo.app.models.settings.AppSettings;
import com.lanririo.app.models.settings.DeliveryDay;
import com.lanririo.app.models.settings.DeliveryHour;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Calendar;
import java.util.List;

import okhttp3.ResponseBody;

public class AppUtils {

    /**
     * Each part is padded to two digits, so hour 9 and minute 5 reach the template as "09" and
     * "05". Values of 10 or more are passed unchanged.
     */
    public static String formatTime(Context c, int hour, int minute) {

        Log.d("TAG", "getTime " + hour + " " + minute);

        return String.format(
                c.getString(R.string.template_pay_time),
                hour < 10 ? "0" + hour : "" + hour,
                minute < 10 ? "0" + minute : "" + minute);
    }

    /**
     * Days are matched on their first ten characters only, so the time part is ignored; both
     * strings must be at least ten characters or substring throws. The first hour whose id equals
     * hourId wins, and an empty string means no match was found.
     */
    public static String getDeliveryHour(Context c, int hourId, String deliveryDate) {

        AppSettings appSettings = AppPrefs.getAppSettings(c);

        List<DeliveryDay> deliveryDays = appSettings.getDeliveryDays();

        if (deliveryDays == null) {
            return "";
        }

        for (DeliveryDay deliveryDay : deliveryDays) {

            if (deliveryDay.getDeliveryDate().substring(0, 10).equals(deliveryDate.substring(0, 10))) {

                List<DeliveryHour> deliveryHours = deliveryDay.getCustomerDeliveryHours();
                for (DeliveryHour deliveryHour : deliveryHours) {
                    if (deliveryHour.getId().equals(hourId)) {
                        return deliveryHour.getDeliveryHour();
                    }
                }
            }
        }

        return "";
    }

    /**
     * Month 0 becomes "01" after adding one; day 7 becomes "07". The year is passed without
     * padding.
     */
    public static String formatPayDate(Context c, com.mohamadamin.persianmaterialdatetimepicker.utils.PersianCalendar calendar) {

        int pYear = calendar.get(Calendar.YEAR);
        // The calendar counts months from 0, so 1 is added.
        int pMonth = calendar.get(Calendar.MONTH) + 1;
        int pDay = calendar.get(Calendar.DATE);

        return String.format(
                c.getString(R.string.template_pay_date),
                String.valueOf(pYear),
                pMonth < 10 ? "0" + pMonth : "" + pMonth,
                pDay < 10 ? "0" + pDay : "" + pDay);
    }

    /**
     * Keeps the first ten characters and appends a midnight time. Input shorter than ten
     * characters throws.
     */
    public static String trimToDate(String longDate) {
        return longDate.substring(0,10) + " 00:00:00";
    }

    /**
     * Copies the body in 4096-byte chunks into one fixed file name, so each call overwrites the
     * previous image. It returns that file's path, or null if the copy fails.
     */
    public static String saveResponseToFile(ResponseBody body, Context c) {

        String path;

        try {
            File imageFile = new File(c.getExternalFilesDir(null) + File.separator + "image2016.jpg");

            path = imageFile.getPath();

            InputStream inputStream = null;
            OutputStream outputStream = null;

            try {
                byte[] buffer = new byte[4096];

                inputStream = body.byteStream();
                outputStream = new FileOutputStream(imageFile);

                while (true) {
                    int read = inputStream.read(buffer);

                    // read returns -1 at the end of the stream; any other count is the number of
                    // bytes to write.
                    if (read == -1) {
                        break;
                    }

                    outputStream.write(buffer, 0, read);
                }

                outputStream.flush();

            } catch (IOException e) {
                // A failed copy returns null so callers don't use a partly written file, even
                // though that file stays on disk.
                path = null;

            } finally {
                // Both streams are closed even after an error. If a close itself throws, the outer
                // catch also returns null.
                if (inputStream != null) {
                    inputStream.close();
                }

                if (outputStream != null) {
                    outputStream.close();
                }
            }
        } catch (IOException e) {
            path = null;
        }

        return path;
    }

    /**
     * Clears the cart rows and the stored delivery details, discount and current order number,
     * then records the finished order's number. The event is posted last so listeners read the
     * already emptied state.
     */
    public static void resetCartAndSettings(Context c, String orderNumber) {

        LanririoApp.getInstance().getDaoSession().getCartItemDao().deleteAll();

        AppPrefs.clearDeliveryDetails(c);
        AppPrefs.clearDiscountResponse(c);
        AppPrefs.clearCurrentOrderNumber(c);
        AppPrefs.saveLastOrderNumber(c, orderNumber);

        EventBus.getDefault().post(new CartChangedEvent());

    }

    public static boolean isHttpUrl(String url) {
        return url.startsWith("http://") || url.startsWith("https://");
    }

    public static String ensureScheme(String url) {
        if (!isHttpUrl(url)) {
            url = "https://" + url;
        }

        return url;
    }

}
