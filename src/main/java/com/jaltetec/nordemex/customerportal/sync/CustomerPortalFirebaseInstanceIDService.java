/*
 * Handles the instance ID refresh callback: when c.a(this) passes, it calls f.a with request code
 * 0 and a g listener. That listener logs a success message or the ServiceException through the
 * shared object from com.jaltetec.nordemex.common.c.a.a(). The static a builds a task whose a step
 * calls FirebaseInstanceId.a().c() and whose b step passes the request code to callback.b. Calling
 * execute starts it.
 */
package com.jaltetec.nordemex.customerportal.sync;

import com.jaltetec.nordemex.common.async.ServiceException;
import com.jaltetec.nordemex.customerportal.account.c;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

import java.io.IOException;

public class CustomerPortalFirebaseInstanceIDService extends FirebaseInstanceIdService {

    // Called when the instance ID token is refreshed
    @Override
    public void a() {
        // If this check fails, no request is made and nothing is logged.
        if (!c.a(this))
            return;

        f.a(0, this, new g() {
            @Override
            public void c(int requestCode) {
                com.jaltetec.nordemex.common.c.a.a()
                        .b("CustomerPortalFirebaseInstanceIDService" + "onTokenRefresh()", "Successfully subscribed.");
            }

            @Override
            public void a(int requestCode, ServiceException e) {
                com.jaltetec.nordemex.common.c.a.a()
                        .a("CustomerPortalFirebaseInstanceIDService.onTokenRefresh()", e);
            }
        });
    }

    public static void a(final int requestCode, final f.a callback) {
        // The callback and request code also go to the task's constructor; b() reads the captured
        // final parameters.
        new com.jaltetec.nordemex.common.async.a(callback, requestCode) {
            @Override
            protected void a() throws IOException {
                // An IOException thrown here propagates out of a(), which declares it, to the task
                // base class.
                FirebaseInstanceId
                        .a()
                        .c();
            }

            @Override
            protected void b() {
                callback.b(requestCode);
            }
        }
                .execute();
    }
}
