// Stand-in for Firebase (firebase-common), not the library: the entry object the ktx extensions hang on.
package com.google.firebase

object Firebase
