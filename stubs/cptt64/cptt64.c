/* Stand-in for the native library CPTT64 (the protocol engine behind jCPlib), which cannot be had. */
#include <jni.h>
