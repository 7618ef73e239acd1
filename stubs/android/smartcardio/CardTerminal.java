// Stand-in for android.smartcardio.CardTerminal of the absent card-reader library API (javax.smartcardio shape).
package android.smartcardio;

public abstract class CardTerminal {
    public abstract String getName();

    public abstract Card connect(String protocol) throws CardException;

    public abstract boolean isCardPresent() throws CardException;

    public abstract boolean waitForCardPresent(long timeout) throws CardException;

    public abstract boolean waitForCardAbsent(long timeout) throws CardException;
}
