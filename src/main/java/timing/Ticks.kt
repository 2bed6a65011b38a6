@file:JvmName("Ticks")

package timing

import kotlinx.coroutines.delay

/** Suspends until the wall clock reaches the next whole second. */
suspend fun awaitNextTick() {
    // At hh:mm:ss.250 it waits 750 ms. Exactly on a second it waits a full 1000 ms, never 0.
    delay(1000 - System.currentTimeMillis() % 1000)
}
