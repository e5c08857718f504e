/* native-lib, which ActivityWebSeries loads: no Java in the app declares a native method, so it holds no function. */
