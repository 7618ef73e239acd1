// Stand-in for android.smartcardio.TerminalFactorySpi of the absent card-reader library API.
package android.smartcardio;

public abstract class TerminalFactorySpi {
    protected abstract CardTerminals engineTerminals();
}
