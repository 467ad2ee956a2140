// Stand-in for the Gmail contacts request: reads the e-mail contacts of the account from the device's contacts store.
package common.helpers.api.gmail;

import android.database.Cursor;
import android.provider.ContactsContract;

import com.vk.core.util.AppContextHolder;
import com.vk.dto.common.Contact;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.Observable;

public class GmailGetContacts {
    private final String accountName;

    /**
     * The token is ignored in this stub, so an expired or invalid token still returns the device's
     * contacts for the account, where the real request would fail.
     */
    public GmailGetContacts(String token, String accountName) {
        this.accountName = accountName;
    }

    public Observable<List<Contact>> load() {
        return Observable.fromCallable(() -> {
            List<Contact> contacts = new ArrayList<>();
            String[] columns = {ContactsContract.CommonDataKinds.Email.DISPLAY_NAME, ContactsContract.CommonDataKinds.Email.ADDRESS};
            try (Cursor c = AppContextHolder.context.getContentResolver().query(ContactsContract.CommonDataKinds.Email.CONTENT_URI,
                    columns, ContactsContract.RawContacts.ACCOUNT_NAME + "=?", new String[]{accountName}, null)) {
                while (c != null && c.moveToNext()) {
                    contacts.add(new Contact(c.getString(0), Collections.singletonList(c.getString(1))));
                }
            }
            return contacts;
        });
    }
}
