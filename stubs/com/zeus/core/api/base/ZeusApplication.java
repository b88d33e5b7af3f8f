// Stand-in for the com.zeus SDK's application class, which is not rebuilt here.
package com.zeus.core.api.base;

import android.app.Application;

public class ZeusApplication extends Application {
}
