/*
 * Exposes the application singleton as a no-argument function that casts the ApplicationHolder
 * application to LineAtApplication on each call.
 */
package com.linecorp.lineat.android

import jp.quatenex.line.android.common.ApplicationHolder

/**
 * アプリケーションのシングルトンにアクセスするためのクラスです。
 */
object LineAtApplicationProvider : () -> LineAtApplication {

    override fun invoke(): LineAtApplication {
        return ApplicationHolder.getApplication() as LineAtApplication
    }

}
