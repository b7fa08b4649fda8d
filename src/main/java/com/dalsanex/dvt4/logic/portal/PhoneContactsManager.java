/*
 * Loads the phone's contacts in the background and publishes them grouped by phonebook label.
 * initContactsList clears the shared ContactsInfo list and starts a query on the phone-number
 * table, sorted by sort key. MyAsyncQueryHandler.onQueryComplete turns the rows into one Contact
 * per contact id. sortList then reorders those contacts by label, stores the list and the matching
 * numbers in ContactsInfo, and passes the list to the registered listener. The query runs through
 * the Context from the latest getInstance call.
 */
package com.dalsanex.dvt4.logic.portal;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.util.Log;

import com.dalsanex.dvt4.frame.log.SmLog;
import com.dalsanex.dvt4.logic.portal.user.Contact;
import com.dalsanex.dvt4.logic.portal.user.ContactsInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PhoneContactsManager {
    private String TAG = "PhoneContactsManager";
    private static PhoneContactsManager instance;
    /**
     * Static and replaced on every getInstance call, so it always holds the most recently supplied
     * Context.
     */
    private static Context mContext;
    private OnPhoneLoadFinishListener listener;
    private AsyncQueryHandler asyncQueryHandler;
    /**
     * Keyed by contact id; used only to keep the first row seen for each contact.
     */
    private Map<Integer, Contact> contactIdMap = null;
    /**
     * Holds one Contact per contact id, in the order the sorted query returned them.
     */
    private List<Contact> contactListNew;
    /**
     * The same list instance is cleared at the start of each sort, refilled, and then passed to
     * ContactsInfo and to the listener.
     */
    private List<Contact> newContacts = new ArrayList<>();
    /* 字母索引排列表 */
    private String[] indexStr = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
            "L", "M", "N", "O", "P", "Q", "R", "S", "T",
            "U", "V", "W", "X", "Y", "Z", "#"};

    /**
     * Overwrites mContext even when the instance already exists, then creates the single instance
     * lazily on the first call.
     */
    public static PhoneContactsManager getInstance(Context context) {
        mContext = context;
        if (instance == null) {
            instance = new PhoneContactsManager();
        }
        return instance;
    }

    /**
     * 联系人加载完成回调
     *
     * @param l
     */
    public void setOnPhoneLoadFinishListener(OnPhoneLoadFinishListener l) {
        // sortList notifies this listener directly, so it should be set before the query started
        // by initContactsList completes.
        this.listener = l;
    }

    /**
     * Sets the shared contact list to null first. Readers see null until a non-empty result has
     * been sorted, and an empty or null cursor leaves it null.
     */
    public void initContactsList() {
        ContactsInfo.getInstance().setContactsList(null);
        // A new handler is created on each call; AsyncQueryHandler delivers onQueryComplete on the
        // thread that created it.
        asyncQueryHandler = new MyAsyncQueryHandler(mContext.getContentResolver());

        // onQueryComplete reads the projection by position (1 name, 2 number, 4 contact id, 5
        // photo id, 7 phonebook_label), so its order must match those indexes. Rows arrive in
        // sort_key order with localized collation, which decides which number is kept for a
        // contact with several.
        Uri uri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI; // 联系人uri
        // 查询的字段
        String[] projection = {ContactsContract.Contacts._ID,
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER,
                ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY,
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                ContactsContract.CommonDataKinds.Phone.PHOTO_ID,
                ContactsContract.CommonDataKinds.Phone.LOOKUP_KEY,
                "phonebook_label"};
        // 按照sort_key升序查询
        asyncQueryHandler.startQuery(0, null, uri, projection, null, null,
                "sort_key COLLATE LOCALIZED asc");
    }

    /**
     * An inner class, so it writes straight into the enclosing manager's contactIdMap and
     * contactListNew and then calls its refreshContacts.
     */
    private class MyAsyncQueryHandler extends AsyncQueryHandler {

        public MyAsyncQueryHandler(ContentResolver cr) {
            super(cr);
        }

        @Override
        protected void onQueryComplete(int token, Object cookie, Cursor cursor) {

            // A null or empty cursor skips parsing and sorting, so neither ContactsInfo nor the
            // listener is updated.
            if (cursor != null && cursor.getCount() > 0) {
                contactIdMap = new HashMap<Integer, Contact>();
                contactListNew = new ArrayList<Contact>();
                cursor.moveToFirst(); // 游标移动到第一项
                // Each row is one phone number, so a contact with three numbers yields three rows
                // sharing one contact id.
                for (int i = 0; i < cursor.getCount(); i++) {
                    cursor.moveToPosition(i);
                    String name = cursor.getString(1);
                    String number = cursor.getString(2);
                    cursor.getString(3);
                    int contactId = cursor.getInt(4);
                    Long photoId = cursor.getLong(5);
                    cursor.getString(6);
                    String firstHead = cursor.getString(7);

                    // 同一联系人只保留第一个号码
                    if (!contactIdMap.containsKey(contactId)) {
                        // 创建联系人对象
                        Contact contact = new Contact();
                        contact.setName(name);
                        // Only spaces are removed, e.g. "12 34 56" becomes "123456"; dashes and
                        // other separators stay.
                        contact.setPhoneNumber(number.replace(" ",""));
                        contact.setContactId(contactId);
                        contact.setPhotoId(photoId);
                        contact.setFirstHead(firstHead);
                        contactListNew.add(contact);
                        // 将获取的数据存放在map中
                        contactIdMap.put(contactId, contact);
                        Log.d("userContact", "contactId: " + contactId + " name: " + name + " PhoneNumber: " + number + " firstHead: " + firstHead + " photoId: " + photoId);
                    }
                }
                // Reached only when at least one row was read, so every sort works on a freshly
                // built contactListNew.
                refreshContacts();
            }
            // The cursor is closed after the parent callback returns, because the handler owns it
            // once the query completes.
            super.onQueryComplete(token, cookie, cursor);
            if (cursor != null) {
                cursor.close();
            }
        }

    }

    private void refreshContacts() {
        sortList();
    }

    /**
     * The outer loop walks the 27 labels in order, and for each label the inner loop scans the
     * whole list, keeping query order within that label. For example, heads B, #, A come out as A,
     * B, #. A contact whose label equals none of the 27 strings, such as a lowercase letter or
     * null, is left out.
     */
    private void sortList() {
        newContacts.clear();
        for (int i = 0; i < indexStr.length; i++) {
            // 遍历原始list
            for (int j = 0; j < contactListNew.size(); j++) {
                // 根据属性设置，分别取出相同属性内容
                if (indexStr[i].equals(contactListNew.get(j).getFirstHead())) {
                    // Each match is copied into a new Contact with its five fields, so newContacts
                    // holds objects separate from contactListNew.
                    Contact contact = new Contact();
                    contact.setContactId(contactListNew.get(j).getContactId());
                    contact.setPhoneNumber(contactListNew.get(j).getPhoneNumber());
                    contact.setName(contactListNew.get(j).getName());
                    contact.setPhotoId(contactListNew.get(j).getPhotoId());
                    contact.setFirstHead(contactListNew.get(j).getFirstHead());
                    newContacts.add(contact);
                }
            }
        }
        ContactsInfo.getInstance().setContactsList(newContacts);

        // Built from newContacts in the same order, so entry i of the number array belongs to
        // entry i of the contact list.
        ArrayList<String> phoneNumArr = new ArrayList<>();
        for (Contact contact : newContacts) {
            phoneNumArr.add(contact.getPhoneNumber());
        }
        ContactsInfo.getInstance().setPhoneNumArray(phoneNumArr);
        // Runs on the handler's thread, after ContactsInfo has been updated.
        listener.onPhoneLoadFinish(newContacts);
        SmLog.d(TAG, "sortList newContacts ：" + newContacts.size() + " phoneNumArr size:" + phoneNumArr.size());
    }

    /**
     * Callback for the outcome of a contact load; the success method receives the grouped list.
     */
    public interface OnPhoneLoadFinishListener {
        void onPhoneLoadError();
        void onPhoneLoadFinish(List<Contact> mList);
    }
}
