// Stand-in for android.smartcardio.CardTerminals of the absent card-reader library API (javax.smartcardio shape).
package android.smartcardio;

import java.util.List;

public abstract class CardTerminals {
    public enum State { ALL, CARD_PRESENT, CARD_ABSENT, CARD_INSERTION, CARD_REMOVAL }

    public List<CardTerminal> list() throws CardException {
        return list(State.ALL);
    }

    public abstract List<CardTerminal> list(State state) throws CardException;

    public abstract boolean waitForChange(long timeout) throws CardException;
}
