/*
 * Defines the Binder contract for a smart card backend, with one method per PC/SC-style operation.
 * On the client side, Proxy writes each call's arguments into a Parcel under a transaction code
 * and reads back the result. On the service side, Stub.onTransact reads those values back in the
 * same order, calls the implementation and writes its result. asInterface picks between the
 * in-process Stub and a new Proxy. Default answers every call locally with zero, false or null.
 * The two sides stay compatible only while they agree on DESCRIPTOR, the transaction codes and the
 * order of values in each parcel.
 */
package android.smartcardio.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface to the PC/SC smart card backend.
 */
public interface IBackendIPC extends IInterface
{
    /**
     * A service extends Stub and implements the IBackendIPC methods; Stub supplies the
     * unmarshalling and dispatch in onTransact, so a subclass only provides behaviour.
     */
    abstract class Stub extends Binder implements IBackendIPC
    {
        /**
         * Client-side implementation. Each method obtains two pooled parcels and writes the
         * interface token and then its arguments. It calls transact with flags 0, so the call
         * blocks until the service replies. It then rethrows any remote exception and reads a
         * single result, and finally recycles both parcels.
         */
        private static class Proxy implements IBackendIPC
        {
            /**
             * The remote binder passed in by asInterface; every call is routed through it.
             */
            private IBinder mRemote;

            Proxy(IBinder remote)
            {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder()
            {
                return mRemote;
            }

            @Override
            public long SCardEstablishContext() throws RemoteException
            {
                // Parcels come from a shared pool, so the finally block returns both of them even
                // when transact or readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                long _result = 0;
                try {
                    // The token must come first because onTransact checks it with enforceInterface
                    // before it reads any argument.
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_SCardEstablishContext, _data, _reply, 0);
                    // Rethrows an exception that the service wrote into the reply. It has to come
                    // before readLong, because the reply carries an exception header ahead of the
                    // result.
                    _reply.readException();
                    _result = _reply.readLong();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public String[] SCardListReaders(long context) throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String[] _result = null;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Written as a long to match data.readLong in the SCardListReaders case of
                    // onTransact; changing the type or the order on only one side would misread
                    // the parcel.
                    _data.writeLong(context);
                    mRemote.transact(Stub.TRANSACTION_SCardListReaders, _data, _reply, 0);
                    _reply.readException();
                    // createStringArray returns null when the service wrote a null array, so
                    // callers may get null as well as an empty array.
                    _result = _reply.createStringArray();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public long SCardConnect(long context, String readerName, int shareMode) throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                long _result = 0;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The order context, readerName, shareMode must match the three reads in the
                    // SCardConnect case of onTransact.
                    _data.writeLong(context);
                    _data.writeString(readerName);
                    _data.writeInt(shareMode);
                    mRemote.transact(Stub.TRANSACTION_SCardConnect, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readLong();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public byte[] SCardPowerOn(long cardHandle) throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                byte[] _result = null;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(cardHandle);
                    mRemote.transact(Stub.TRANSACTION_SCardPowerOn, _data, _reply, 0);
                    _reply.readException();
                    // Gives null back to the caller if the service returned a null byte array.
                    _result = _reply.createByteArray();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int SCardSetProtocol(long cardHandle, int protocol) throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result = 0;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(cardHandle);
                    // The protocol travels as a plain int, and the service receives it unchanged.
                    _data.writeInt(protocol);
                    mRemote.transact(Stub.TRANSACTION_SCardSetProtocol, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int SCardDisconnect(long cardHandle) throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result = 0;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(cardHandle);
                    mRemote.transact(Stub.TRANSACTION_SCardDisconnect, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public byte[] SCardControl(long cardHandle, int controlCode, byte[] sendBuffer) throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                byte[] _result = null;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(cardHandle);
                    _data.writeInt(controlCode);
                    // writeByteArray sends the length followed by the bytes, and a null array is
                    // sent with length -1; createByteArray on the service side rebuilds it the
                    // same way, including null.
                    _data.writeByteArray(sendBuffer);
                    mRemote.transact(Stub.TRANSACTION_SCardControl, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.createByteArray();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public byte[] SCardTransmit(long cardHandle, int protocol, byte[] sendBuffer,
                                        int sendOffset, int sendLength) throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                byte[] _result = null;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(cardHandle);
                    _data.writeInt(protocol);
                    // The whole buffer is sent, and the offset and length follow as separate ints,
                    // so the slicing happens only on the service side. For example, a 300-byte
                    // buffer with offset 10 and length 5 still copies all 300 bytes into the
                    // parcel.
                    _data.writeByteArray(sendBuffer);
                    _data.writeInt(sendOffset);
                    _data.writeInt(sendLength);
                    mRemote.transact(Stub.TRANSACTION_SCardTransmit, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.createByteArray();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean SCardIsCardPresent(String[] terminals) throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result = false;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // A null terminals array is carried as null, and the service receives null
                    // rather than an empty array.
                    _data.writeStringArray(terminals);
                    mRemote.transact(Stub.TRANSACTION_SCardIsCardPresent, _data, _reply, 0);
                    _reply.readException();
                    // Booleans travel as ints. Any nonzero value reads as true, which matches the
                    // service writing 1 or 0.
                    _result = (_reply.readInt() != 0);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int[] SCardWaitForChange(long context, int timeout, String[] terminals,
                                            int[] currentState, int[] eventState) throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int[] _result = null;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(context);
                    _data.writeInt(timeout);
                    _data.writeStringArray(terminals);
                    // Both state arrays are sent by value. The reply carries only the returned int
                    // array, so the caller's currentState and eventState arrays are not updated by
                    // this call.
                    _data.writeIntArray(currentState);
                    _data.writeIntArray(eventState);
                    mRemote.transact(Stub.TRANSACTION_SCardWaitForChange, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.createIntArray();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean SCardBeginTransaction(long cardHandle) throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result = false;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(cardHandle);
                    mRemote.transact(Stub.TRANSACTION_SCardBeginTransaction, _data, _reply, 0);
                    _reply.readException();
                    // The service writes 1 for true and 0 for false, as with SCardIsCardPresent.
                    _result = (_reply.readInt() != 0);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean SCardEndTransaction(long cardHandle) throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result = false;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(cardHandle);
                    mRemote.transact(Stub.TRANSACTION_SCardEndTransaction, _data, _reply, 0);
                    _reply.readException();
                    // Decoded exactly like SCardBeginTransaction, and the result only comes back
                    // after the service has replied.
                    _result = (_reply.readInt() != 0);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Returns the same string that every call writes as its interface token.
             */
            public String getInterfaceDescriptor()
            {
                return DESCRIPTOR;
            }
        }

        public Stub()
        {
            // Registers this object under DESCRIPTOR, so that queryLocalInterface in asInterface
            // can find it when the caller runs in the same process.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an android.smartcardio.ipc.IBackendIPC interface,
         * generating a proxy if needed.
         */
        public static IBackendIPC asInterface(IBinder obj)
        {
            // A null binder gives a null interface instead of a Proxy wrapping null.
            if (obj == null) return null;

            // When the binder is a local Stub, the object itself is returned and calls become
            // direct Java calls with no parceling. Otherwise a new Proxy is created on every call
            // to asInterface.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof IBackendIPC) {
                return (IBackendIPC)iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder()
        {
            // A Stub is its own binder, which is what gets handed to other processes.
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException
        {
            // Only codes in the application call range carry an interface token, so system codes
            // such as INTERFACE_TRANSACTION skip the check. enforceInterface throws if the token
            // does not equal DESCRIPTOR.
            if (code >= FIRST_CALL_TRANSACTION && code <= LAST_CALL_TRANSACTION) {
                data.enforceInterface(DESCRIPTOR);
            }
            switch (code) {
            // Answers a peer asking for this binder's interface name.
            case INTERFACE_TRANSACTION: {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            case TRANSACTION_SCardEstablishContext: {
                // writeNoException comes before the result because Proxy calls readException
                // first. If the implementation throws, this line is never reached.
                long retValue = SCardEstablishContext();
                reply.writeNoException();
                reply.writeLong(retValue);
                return true;
            }
            case TRANSACTION_SCardListReaders: {
                // Every case reads its arguments in exactly the order the matching Proxy method
                // wrote them.
                long context = data.readLong();
                String[] result = SCardListReaders(context);
                reply.writeNoException();
                reply.writeStringArray(result);
                return true;
            }
            case TRANSACTION_SCardConnect: {
                long context = data.readLong();
                String readerName = data.readString();
                int shareMode = data.readInt();
                long result = SCardConnect(context, readerName, shareMode);
                reply.writeNoException();
                reply.writeLong(result);
                return true;
            }
            case TRANSACTION_SCardPowerOn: {
                long cardHandle = data.readLong();
                byte[] result = SCardPowerOn(cardHandle);
                reply.writeNoException();
                reply.writeByteArray(result);
                return true;
            }
            case TRANSACTION_SCardSetProtocol: {
                long cardHandle = data.readLong();
                int protocol = data.readInt();
                int result = SCardSetProtocol(cardHandle, protocol);
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            }
            case TRANSACTION_SCardDisconnect: {
                long cardHandle = data.readLong();
                int result = SCardDisconnect(cardHandle);
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            }
            case TRANSACTION_SCardControl: {
                long cardHandle = data.readLong();
                int controlCode = data.readInt();
                // A fresh array rebuilt from the parcel; it is null if the client passed null.
                byte[] sendBuffer = data.createByteArray();
                byte[] result = SCardControl(cardHandle, controlCode, sendBuffer);
                reply.writeNoException();
                reply.writeByteArray(result);
                return true;
            }
            case TRANSACTION_SCardTransmit: {
                long cardHandle = data.readLong();
                int protocol = data.readInt();
                // These three reads mirror the Proxy's writes of the buffer, the offset and the
                // length. The implementation receives the full buffer and must apply the offset
                // and the length itself.
                byte[] sendBuffer = data.createByteArray();
                int sendOffset = data.readInt();
                int sendLength = data.readInt();
                byte[] result = SCardTransmit(cardHandle, protocol, sendBuffer, sendOffset, sendLength);
                reply.writeNoException();
                reply.writeByteArray(result);
                return true;
            }
            case TRANSACTION_SCardIsCardPresent: {
                String[] terminals = data.createStringArray();
                boolean result = SCardIsCardPresent(terminals);
                reply.writeNoException();
                reply.writeInt(result ? 1 : 0);
                return true;
            }
            case TRANSACTION_SCardWaitForChange: {
                long context = data.readLong();
                int timeout = data.readInt();
                // Named terminal here and terminals in the Proxy, but it carries the same string
                // array in the same position.
                String[] terminal = data.createStringArray();
                int[] currentState = data.createIntArray();
                int[] eventState = data.createIntArray();
                // currentState and eventState are copies built from the parcel. Anything the
                // implementation changes in them is lost, and only the returned array reaches the
                // client.
                int[] result = SCardWaitForChange(context, timeout, terminal, currentState, eventState);
                reply.writeNoException();
                reply.writeIntArray(result);
                return true;
            }
            case TRANSACTION_SCardBeginTransaction: {
                long cardHandle = data.readLong();
                boolean result = SCardBeginTransaction(cardHandle);
                reply.writeNoException();
                reply.writeInt(result ? 1 : 0);
                return true;
            }
            case TRANSACTION_SCardEndTransaction: {
                long cardHandle = data.readLong();
                boolean result = SCardEndTransaction(cardHandle);
                reply.writeNoException();
                reply.writeInt(result ? 1 : 0);
                return true;
            }
            }
            // Codes not handled above go to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Codes run consecutively from FIRST_CALL_TRANSACTION, so SCardTransmit is
         * FIRST_CALL_TRANSACTION + 7, which is 8. Both processes must use the same numbering, so
         * inserting or reordering an entry shifts every code after it and misroutes calls between
         * mismatched peers.
         */
        static final int TRANSACTION_SCardEstablishContext = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_SCardListReaders = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_SCardConnect = (IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_SCardPowerOn = (IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_SCardSetProtocol = (IBinder.FIRST_CALL_TRANSACTION + 4);
        static final int TRANSACTION_SCardDisconnect = (IBinder.FIRST_CALL_TRANSACTION + 5);
        static final int TRANSACTION_SCardControl = (IBinder.FIRST_CALL_TRANSACTION + 6);
        static final int TRANSACTION_SCardTransmit = (IBinder.FIRST_CALL_TRANSACTION + 7);
        static final int TRANSACTION_SCardIsCardPresent = (IBinder.FIRST_CALL_TRANSACTION + 8);
        static final int TRANSACTION_SCardWaitForChange = (IBinder.FIRST_CALL_TRANSACTION + 9);
        static final int TRANSACTION_SCardBeginTransaction = (IBinder.FIRST_CALL_TRANSACTION + 10);
        static final int TRANSACTION_SCardEndTransaction = (IBinder.FIRST_CALL_TRANSACTION + 11);
    }

    /**
     * No-op implementation returning default values.
     */
    class Default implements IBackendIPC
    {
        /**
         * Default does no IPC at all. Every method returns false, 0, 0L or null without looking at
         * its arguments, so a caller cannot tell these values apart from real results that happen
         * to be the same.
         */
        @Override
        public boolean SCardBeginTransaction(long cardHandle) throws RemoteException
        {
            return false;
        }

        @Override
        public long SCardConnect(long context, String readerName, int shareMode) throws RemoteException
        {
            // Returns 0L whatever reader or share mode is requested.
            return 0L;
        }

        @Override
        public byte[] SCardControl(long cardHandle, int controlCode, byte[] sendBuffer) throws RemoteException
        {
            // Returns null instead of response bytes, so a caller that reads the result without
            // checking for null would fail.
            return null;
        }

        @Override
        public int SCardDisconnect(long cardHandle) throws RemoteException
        {
            return 0;
        }

        @Override
        public boolean SCardEndTransaction(long cardHandle) throws RemoteException
        {
            return false;
        }

        @Override
        public long SCardEstablishContext() throws RemoteException
        {
            // Always 0L, the same value the Proxy would return if it read a zero from the reply.
            return 0L;
        }

        @Override
        public boolean SCardIsCardPresent(String[] terminals) throws RemoteException
        {
            return false;
        }

        @Override
        public String[] SCardListReaders(long context) throws RemoteException
        {
            return null;
        }

        @Override
        public byte[] SCardPowerOn(long cardHandle) throws RemoteException
        {
            return null;
        }

        @Override
        public int SCardSetProtocol(long cardHandle, int protocol) throws RemoteException
        {
            return 0;
        }

        @Override
        public byte[] SCardTransmit(long cardHandle, int protocol, byte[] sendBuffer,
                                    int sendOffset, int sendLength) throws RemoteException
        {
            // Ignores the buffer, offset and length and returns null.
            return null;
        }

        @Override
        public int[] SCardWaitForChange(long context, int timeout, String[] terminal,
                                        int[] currentState, int[] eventState) throws RemoteException
        {
            // Returns null instead of a state array; the arrays passed in are not touched.
            return null;
        }

        @Override
        public IBinder asBinder()
        {
            // Default has no binder, so it cannot be sent to another process.
            return null;
        }
    }

    /**
     * Proxy, Stub.onTransact and Default all follow these signatures; adding a method needs a new
     * transaction code, a Proxy method, an onTransact case and a Default method.
     */
    long SCardEstablishContext() throws RemoteException;
    String[] SCardListReaders(long context) throws RemoteException;
    long SCardConnect(long context, String readerName, int shareMode) throws RemoteException;
    int SCardSetProtocol(long cardHandle, int protocol) throws RemoteException;
    byte[] SCardPowerOn(long cardHandle) throws RemoteException;
    int SCardDisconnect(long cardHandle) throws RemoteException;
    byte[] SCardControl(long cardHandle, int controlCode, byte[] sendBuffer) throws RemoteException;
    /**
     * Both sides pass sendOffset and sendLength along unchecked.
     */
    byte[] SCardTransmit(long cardHandle, int protocol, byte[] sendBuffer, int sendOffset, int sendLength) throws RemoteException;
    boolean SCardIsCardPresent(String[] terminals) throws RemoteException;
    /**
     * The parameter names here differ from the Proxy's, but only the types and the order matter on
     * the wire.
     */
    int[] SCardWaitForChange(long context, int timeout, String[] terminal, int[] currentState, int[] eventState) throws RemoteException;
    boolean SCardBeginTransaction(long cardHandle) throws RemoteException;
    boolean SCardEndTransaction(long cardHandle) throws RemoteException;

    /**
     * Serves both as the token written and checked on every call and as the key that
     * attachInterface and queryLocalInterface use. Changing it on one side makes enforceInterface
     * reject every call from the other side.
     */
    public static final String DESCRIPTOR = "android.smartcardio.ipc.IBackendIPC";
}
