package listeners;

import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function1;

/**
 * A LiveData observer that hands each value to a function (the id tells which screen built it).
 */
public final class ObserverAdapter implements Observer {
    public final int id;
    public final Function1 function;

    public ObserverAdapter(int id, Function1 function) {
        this.id = id;
        this.function = function;
    }

    @Override
    public final void onChanged(Object value) {
        // This is a raw Observer, so the value reaches the function unchecked. The function must
        // accept whatever the LiveData holds.
        function.invoke(value);
    }
}
