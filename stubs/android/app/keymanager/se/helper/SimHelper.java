// Stand-in for the VCard eID SDK's SimHelper (app.keymanager.se.helper of that SDK, not in the tree, not served by any registry).
package app.keymanager.se.helper;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import app.concurrent.AppLog;
import app.keymanager.se.SecureChannel;

import java.util.ArrayList;
import java.util.List;

/**
 * SIM phonebook (ADN, content://icc/adn) side of the eID SDK: records are written and read by tag.
 * How the applet carries APDUs over ADN records is the SDK's own and not known here, so this
 * stand-in never opens an APDU channel: transmit is always false.
 */
public class SimHelper extends SecureChannel {
    private static final String TAG = "FroadEID_SimHelper";
    public static final Uri ADN_URI = Uri.parse("content://icc/adn");

    public final Context context;
    public String tag = "tag";

    public SimHelper(Context context) {
        this.context = context;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    @Override
    public SecureChannel duplicate() {
        SimHelper copy = new SimHelper(context);
        copy.tag = tag;
        return copy;
    }

    @Override
    public boolean isConnected() {
        return false;
    }

    @Override
    public boolean isOpen() {
        return false;
    }

    @Override
    public boolean selectApplet(String aid) {
        return false;
    }

    @Override
    public List<String> listApplets() {
        return new ArrayList<>();
    }

    @Override
    public boolean writeRecords(List<ContentValues> toAdd) {
        ContentResolver resolver = context.getContentResolver();
        try {
            for (ContentValues values : toAdd) {
                if (resolver.insert(ADN_URI, values) == null) {
                    return false;
                }
            }
            return true;
        } catch (RuntimeException e) {
            AppLog.error(TAG, "writeRecords: " + e);
            return false;
        }
    }

    @Override
    public boolean transmit(byte[] cmd) {
        return false;
    }

    @Override
    public byte[] readBytes() {
        return null;
    }

    /** First phonebook record whose tag is aid, or null. */
    @Override
    public ContentValues getRecord(String aid) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(ADN_URI, null, null, null, null);
            if (cursor == null) {
                return null;
            }
            int tagColumn = cursor.getColumnIndex("name");
            while (cursor.moveToNext()) {
                if (tagColumn >= 0 && aid.equals(cursor.getString(tagColumn))) {
                    ContentValues values = new ContentValues();
                    for (int i = 0; i < cursor.getColumnCount(); i++) {
                        values.put(cursor.getColumnName(i), cursor.getString(i));
                    }
                    return values;
                }
            }
            return null;
        } catch (RuntimeException e) {
            AppLog.error(TAG, "getRecord: " + e);
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    @Override
    public boolean close() {
        return true;
    }
}
