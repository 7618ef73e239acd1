// Stand-in for android.smartcardio.CardChannel of the absent card-reader library API (javax.smartcardio shape).
package android.smartcardio;

import java.nio.ByteBuffer;

public abstract class CardChannel {
    public abstract Card getCard();

    public abstract int getChannelNumber();

    public abstract ResponseAPDU transmit(CommandAPDU command) throws CardException;

    public abstract int transmit(ByteBuffer command, ByteBuffer response) throws CardException;

    public abstract void close() throws CardException;
}
