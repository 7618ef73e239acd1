/*
 * Defines the numeric status codes that the library's layers report, and turns any such code into
 * a message a person can read. Every code is a compile-time Int constant on one singleton object.
 * sfxUtilsGetErrorDesc is the only logic, and it resolves a code in three steps: a when over most
 * of the named constants, then an if chain for the HTTP statuses and the codes in the 3840 range,
 * then a default text. All groups share one Int space, so every value must stay distinct across
 * the whole object for the lookup to return the intended message. The object holds no mutable
 * state, so no setup or call order is needed before a lookup.
 */
package mx.com.elmemex.lib.ahorro_bus

import kotlin.jvm.JvmStatic

/**
 * The constants are grouped by prefix and by number range: 0–19, 51–53, 81–116, 131–166, 181–232,
 * 344–347, the HTTP values, 512 and 3840–3857. Declaration order does not follow value order, so
 * check the whole object for an unused number before adding a code. Each const val compiles to a
 * static final field whose value is inlined into calling code, so a renumbered code reaches
 * callers only after they are rebuilt.
 */
object ErrorCodes {

    //HTTP errors

    const val SFX_HTTP_ERROR_409 = 409

    /**
     * 409 and 500 are HTTP status numbers, yet they share the same Int space as the local codes.
     * No local code may take either value. The lookup does not test them in its when; it matches
     * them only in the if chain that follows it.
     */
    const val SFX_HTTP_ERROR_500 = 500

    //Local Error Codes

    const val SFX_EXIT_SUCCESS = 0

    /**
     * The local communication codes run without gaps from 1 to 19, and 0 is the success value.
     * Codes 1 to 3 describe null device or buffer structures, 4 to 14 cover the config file and
     * the serial port, and 15 to 19 cover the licence and the SAM number.
     */
    const val SFX_LCOM_ERROR_NULL_PARAMETER_ON_DEV = 1

    const val SFX_LCOM_ERROR_NULL_PARAMETER_ON_DEV_FILE = 2

    const val SFX_LCOM_ERROR_NULL_PARAMETER_ON_DEV_BUFF = 3

    const val SFX_LCOM_ERROR_FILE_NOT_FOUND = 4

    const val SFX_LCOM_ERROR_CONFIG_DEV = 5

    const val SFX_LCOM_ERROR_OPEN_PORT = 6

    const val SFX_LCOM_ERROR_CONFIG_PORT = 7

    const val SFX_LCOM_ERROR_CLOSE_PORT = 8

    const val SFX_LCOM_ERROR_WRITE_PORT = 9

    const val SFX_LCOM_ERROR_READ_PORT = 10

    const val SFX_LCOM_ERROR_INVALID_SIZE_READ = 11

    const val SFX_LCOM_ERROR_OPEN_PORT_TXRX = 12

    const val SFX_LCOM_ERROR_WRITE_PORT_TXRX = 13

    const val SFX_LCOM_ERROR_READ_PORT_TXRX = 14

    const val SFX_LCOM_ERROR_LICENCE_EXPIRED = 15

    const val SFX_LCOM_ERROR_LICENCE_NOT_FOUND = 16

    const val SFX_LCOM_ERROR_LICENCE_INVALID = 17

    const val SFX_LCOM_ERROR_LICENCE_SN_NOT_FOUND = 18

    const val SFX_LCOM_ERROR_INVALID_NUM_SAM = 19

    /**
     * The PCD reader codes are 51 to 53. They are declared in numeric order, but the when lists 53
     * before 52; since the values are distinct, the order of branches does not change the result.
     */
    const val SFX_PCD_ERROR_CONFIG_DEV = 51

    const val SFX_PCD_ERROR_GET_INFO_READER = 52

    const val SFX_PCD_ERROR_SENT_CMD = 53

    /**
     * The numbers for the SAM AV2 authentication steps run downward as the part number rises: part
     * 1 is 87, part 2 is 86, part 3 is 84 and part 4 is 83. The CMAC variant of part 2 takes 85,
     * between them. For example, a failure in part 3 is reported as 84.
     */
    const val SFX_ICC_SAM_AV2_ERROR_MODE_AV1 = 81

    const val SFX_ICC_SAM_AV2_ERROR_GET_VERSION = 82

    const val SFX_ICC_SAM_AV2_ERROR_P4CHALLENGE_AESAUTH = 83

    const val SFX_ICC_SAM_AV2_ERROR_P3CHALLENGE_AESAUTH = 84

    const val SFX_ICC_SAM_AV2_ERROR_P2CHALLENGECMAC_AESAUTH = 85

    const val SFX_ICC_SAM_AV2_ERROR_P2CHALLENGE_AESAUTH = 86

    const val SFX_ICC_SAM_AV2_ERROR_P1CHALLENGE_AESAUTH = 87

//**********************-----------CARD MFD ERRORS-------------************************************************************************

    const val SFX_MFD_ERROR_P3CHALLENGE_AESAUTH = 133

    /**
     * The MFD challenge codes are declared from part 3 down to part 1 (133, 132, 131), so their
     * declaration order is the reverse of their values. The next value, 134, already belongs to
     * application creation.
     */
    const val SFX_MFD_ERROR_P2CHALLENGE_AESAUTH = 132

    const val SFX_MFD_ERROR_P1CHALLENGE_AESAUTH = 131

    /**
     * This block mixes 111 to 116 (key change with diversification, application type, offline key
     * and key entry) with 107 to 110 (diversified AES challenge parts 1 to 4). Within this
     * stretch, values do not rise in step with the lines.
     */
    const val SFX_ICC_SAM_AV2_ERROR_MFD_CHANGE_AESK_APDU_SAM_DIV = 111

    const val SFX_ICC_SAM_AV2_ERROR_MFD_CHANGE_AESK_APDU_PICC_DIV = 112

    const val SFX_ICC_SAM_AV2_ERROR_MFD_INVALID_CHANGE_AESK_APP_TYPE = 113

    const val SFX_ICC_SAM_AV2_ERROR_ACTIVATED_OFFLINE_KEY = 114

    const val SFX_ICC_SAM_AV2_ERROR_GET_KEY_ENTRY = 115

    const val SFX_ICC_SAM_AV2_ERROR_CHANGE_KEY_ENTRY = 116

    const val SFX_ICC_SAM_AV2_ERROR_MFD_P1CHALLENGE_AESAUTH_DIV = 107

    const val SFX_ICC_SAM_AV2_ERROR_MFD_P2CHALLENGE_AESAUTH_DIV = 108

    const val SFX_ICC_SAM_AV2_ERROR_MFD_P3CHALLENGE_AESAUTH_DIV = 109

    const val SFX_ICC_SAM_AV2_ERROR_MFD_P4CHALLENGE_AESAUTH_DIV = 110

    /**
     * The non-diversified AES challenge parts on the MFD take 96 to 99, directly below 100 (select
     * application) and the 101–106 CMAC codes. Parts 1 to 4 map to rising values, unlike the
     * SAM-only challenge codes above.
     */
    const val SFX_ICC_SAM_AV2_ERROR_MFD_P1CHALLENGE_AESAUTH = 96

    const val SFX_ICC_SAM_AV2_ERROR_MFD_P2CHALLENGE_AESAUTH = 97

    const val SFX_ICC_SAM_AV2_ERROR_MFD_P3CHALLENGE_AESAUTH = 98

    const val SFX_ICC_SAM_AV2_ERROR_MFD_P4CHALLENGE_AESAUTH = 99

    /**
     * The TDEA challenge codes 344 to 347 stand apart from every other range in the object. The
     * when handles all four, each with its own text naming the part.
     */
    const val SFX_ICC_SAM_AV2_ERROR_MFD_P1CHALLENGE_TDEAAUTH = 344

    const val SFX_ICC_SAM_AV2_ERROR_MFD_P2CHALLENGE_TDEAAUTH = 345

    const val SFX_ICC_SAM_AV2_ERROR_MFD_P3CHALLENGE_TDEAAUTH = 346

    const val SFX_ICC_SAM_AV2_ERROR_MFD_P4CHALLENGE_TDEAAUTH = 347

    /**
     * Codes 91 to 95 describe bad inputs to, or failed APDUs in, the key-change routine named in
     * their lookup texts. They fill the gap between the SAM authentication block (81–87) and 96.
     */
    const val SFX_ICC_SAM_AV2_ERROR_MFD_INVALID_NUM_KEY = 91

    const val SFX_ICC_SAM_AV2_ERROR_MFD_INVALID_B4_CFG = 92

    const val SFX_ICC_SAM_AV2_ERROR_MFD_INVALID_KEY_COMP_METH = 93

    const val SFX_ICC_SAM_AV2_ERROR_MFD_CHANGE_AESK_APDU_SAM = 94

    const val SFX_ICC_SAM_AV2_ERROR_MFD_CHANGE_AESK_APDU_PICC = 95

    /**
     * MFD application and file operations take 134 to 166. Creation, size checks, reads, writes,
     * record clearing and value credit and debit each have their own number, and some neighbours
     * in this range are declared out of order.
     */
    const val SFX_MFD_ERROR_CREATE_APPLICATION = 134

    const val SFX_MFD_ERROR_DELETE_APPLICATION = 135

    const val SFX_ICC_SAM_AV2_ERROR_MFD_SELECT_APP = 100

    const val SFX_MFD_ERROR_INVALID_FILE_NUM = 136

    const val SFX_MFD_ERROR_INVALID_COMM_SETTING = 137

    const val SFX_MFD_ERROR_CREATE_STD_FILE = 138

    const val SFX_MFD_ERROR_GET_FILE_ID = 139

    const val SFX_MFD_ERROR_GET_APPLICATION_ID = 140

    const val SFX_MFD_ERROR_SELECT_APPLICATION = 141

    /**
     * The size codes for reads and writes are paired with texts stating a byte range for the size.
     * That range appears only in the message; nothing in this object checks a size.
     */
    const val SFX_MFD_ERROR_INVALID_SIZE_READ_STD_FILE_CMAC = 142

    const val SFX_ICC_SAM_AV2_ERROR_CALCULATE_CMAC = 101

    const val SFX_MFD_ERROR_READ_STD_FILE_PLAIN_CMAC = 143

    const val SFX_MFD_ERROR_READ_STD_FILE_PLAIN = 145

    const val SFX_MFD_ERROR_READ_REC_FILE_PLAIN = 159

    const val SFX_ICC_SAM_AV2_ERROR_VERIFY_CMAC = 102

    const val SFX_MFD_ERROR_INVALID_SIZE_READ_STD_FILE = 144

    const val SFX_MFD_ERROR_INVALID_SIZE_WRITE_STD_FILE = 146

    const val SFX_MFD_ERROR_WRITE_STD_FILE_PLAIN_CMAC = 147

    const val SFX_ICC_SAM_AV2_ERROR_VERIFY_CMAC_WRITE_STD_FILE = 103

    const val SFX_MFD_ERROR_DELETE_FILE = 148

    const val SFX_MFD_ERROR_INVALID_SIZE_CREATE_STD_FILE = 149

    const val SFX_MFD_ERROR_FORMAT_PICC = 150

    const val SFX_MFD_ERROR_GET_FILE_SETTINGS = 151

    const val SFX_MFD_ERROR_COMMIT_TRANSACTION = 152

    const val SFX_MFD_ERROR_INVALID_SIZE_CREATE_BKP_FILE = 153

    const val SFX_MFD_ERROR_CREATE_BKP_FILE = 154

    const val SFX_MFD_ERROR_CREATE_CYC_FILE = 156

    const val SFX_MFD_ERROR_CREATE_LIN_FILE = 162

    const val SFX_MFD_ERROR_INVALID_SIZE_CREATE_CYC_FILE = 155

    const val SFX_MFD_ERROR_INVALID_SIZE_CREATE_LIN_FILE = 161

    const val SFX_MFD_ERROR_INVALID_SIZE_WRITE_REC_FILE = 157

    const val SFX_MFD_ERROR_WRITE_REC_FILE_PLAIN_CMAC = 158

    const val SFX_ICC_SAM_AV2_ERROR_VERIFY_CMAC_WRITE_REC_FILE = 104

    const val SFX_MFD_ERROR_CLEAR_REC_FILE = 160

    const val SFX_MFD_ERROR_CREATE_VALUE_FILE = 163

    const val SFX_MFD_ERROR_GET_VALUE_FILE_PLAIN = 164

    const val SFX_MFD_ERROR_DEBIT_VALUE_FILE_PLAIN_CMAC = 165

    const val SFX_ICC_SAM_AV2_ERROR_VERIFY_CMAC_WRITE_VAL_FILE_DEBIT = 106

    const val SFX_MFD_ERROR_CREDIT_VALUE_FILE_PLAIN_CMAC = 166

    const val SFX_ICC_SAM_AV2_ERROR_VERIFY_CMAC_WRITE_VAL_FILE_CREDIT = 105

//**********************----------------------TAP_LINX Error Codes----------------------************************************************************************

    const val SFX_COMML_ERROR_IPLUSSL3_NULL_OJECT = 3844

    /**
     * The communication-layer codes run from 3842 to 3846. The lookup matches 3842 to 3845 against
     * literal numbers in its if chain, not against these names, so if one of these constants is
     * renumbered, the matching literal must be changed with it or the code will fall through to
     * the default text.
     */
    const val SFX_COMML_ERROR_RESET_NFC_FIELD = 3843

    const val SFX_COMML_ERROR_SELECT_TAG = 3842

    const val SFX_COMML_ERROR_SELECT_TAG_TYPE_UNKNOWN = 3845

    const val SFX_COMML_LOST_TAG_EVENT_FILE = 3846

    /**
     * 3856 and 3857 are security-layer codes. Like the communication codes, they are resolved by
     * literal numbers in the lookup's if chain.
     */
    const val SFX_SECURITY_ERROR_TAPLINX = 3856

    const val SFX_SECURITY_ERROR_SFX_LICENCE_EXPIRED = 3857


//**********************----------------------Ahorro_bus Error Codes----------------------************************************************************************

    const val SFX_TAG_UID_DIFERENT = 3840

    /**
     * The utils codes 231 and 232 come directly after 223, the highest application code. They must
     * not be confused with the 3840-range code declared just above them.
     */
    const val SFX_UTILS_ERROR_NULL_PARAMETER = 231

    const val SFX_UTILS_ERROR_INVALID_ARRAY_SIZE = 232

    /**
     * 512 is a separate value for a failure to save a recharge. Its lookup text is in Spanish,
     * like those for the HTTP and UID cases; the other texts are in English.
     */
    const val SFX_ERROR_SAVE_RECHARGE = 512

    /**
     * The wallet limit codes come in max-increase and min-decrease pairs, one pair per wallet. The
     * pairs for e wallet, bpd and credit use 181 to 186, while the second bpd pair was placed
     * later, at 207 and 208.
     */
    const val SFX_JAL_APP_ERROR_MAX_INCREASE_BALANCE_E_WALLET = 181

    const val SFX_JAL_APP_ERROR_MIN_DECREASE_BALANCE_E_WALLET = 182

    const val SFX_JAL_APP_ERROR_MAX_INCREASE_BALANCE_BPD = 183

    const val SFX_JAL_APP_ERROR_MIN_DECREASE_BALANCE_BPD = 184

    const val SFX_JAL_APP_ERROR_MAX_INCREASE_BALANCE_BPD_2 = 207

    const val SFX_JAL_APP_ERROR_MIN_DECREASE_BALANCE_BPD_2 = 208

    const val SFX_JAL_APP_ERROR_MAX_INCREASE_BALANCE_CREDIT = 185

    const val SFX_JAL_APP_ERROR_MIN_DECREASE_BALANCE_CREDIT = 186

    /**
     * The size-validation codes for personalisation, activation, recharge and user or employee
     * data are spread across 187, 188, 201, 202, 206 and 220 to 223. Each one has its own lookup
     * text naming the process whose input size was rejected.
     */
    const val SFX_JAL_APP_ERROR_INVALID_SIZE_ON_PERSO_INFO = 187

    const val SFX_JAL_APP_ERROR_INVALID_SIZE_ON_COMPL_PERSO_PRO_INFO = 220

    const val SFX_JAL_APP_ERROR_INVALID_SIZE_ON_ACTIVATE_EWALLET_INFO = 221

    const val SFX_JAL_APP_ERROR_INVALID_SIZE_ON_ACTIVATE_CREDIT_INFO = 222

    const val SFX_JAL_APP_ERROR_INVALID_SIZE_ON_BPD_ONE_INFO = 206

    const val SFX_JAL_APP_ERROR_INVALID_SIZE_ON_BPD_TWO_INFO = 223

    const val SFX_JAL_APP_ERROR_INVALID_SIZE_ON_REC_INFO = 188

    /**
     * The recharge validation codes cover the profile, date, application status, products,
     * balances and amounts. The base product mostly uses 189 to 199, while the second bpd
     * product's variants use 209 to 212.
     */
    const val SFX_JAL_APP_ERROR_REC_PROFILE_CODE = 189

    const val SFX_JAL_APP_ERROR_REC_INVALID_DATE = 190

    const val SFX_JAL_APP_ERROR_REC_APP_STATUS = 191

    const val SFX_JAL_APP_ERROR_REC_BPD_APP_STATUS = 192

    const val SFX_JAL_APP_ERROR_REC_INVALID_EWALLET_PRODUCT = 193

    const val SFX_JAL_APP_ERROR_REC_INVALID_CREDIT_PRODUCT = 194

    const val SFX_JAL_APP_ERROR_REC_INVALID_BPD_PRODUCT = 205

    const val SFX_JAL_APP_ERROR_REC_INVALID_BPD_PRODUCT_2 = 212

    const val SFX_JAL_APP_ERROR_REC_INVALID_BALANCE = 195

    const val SFX_JAL_APP_ERROR_REC_INVALID_MIN_BALANCE = 203

    const val SFX_JAL_APP_ERROR_REC_INVALID_CARD = 196

    const val SFX_JAL_APP_ERROR_REC_INVALID_AMOUNT = 197

    const val SFX_JAL_APP_ERROR_REC_INVALID_BPD_AMOUNT = 198

    const val SFX_JAL_APP_ERROR_REC_INVALID_BPD_AMOUNT_2 = 209

    const val SFX_JAL_APP_ERROR_REC_INVALID_BPD_BALANCE = 199

    const val SFX_JAL_APP_ERROR_REC_INVALID_BPD_BALANCE_2 = 210

    const val SFX_JAL_APP_ERROR_REC_INVALID_BPD_MIN_BALANCE = 200

    const val SFX_JAL_APP_ERROR_REC_INVALID_BPD_MIN_BALANCE_2 = 211

    const val SFX_JAL_APP_ERROR_INVALID_SIZE_AT_MOD_USR_DATA = 201

    const val SFX_JAL_APP_ERROR_INVALID_SIZE_AT_SET_EMPL_DATA = 202

    const val SFX_JAL_APP_ERROR_REC_CREDIT_SERVICE_DISABLED = 204

    /**
     * Codes 213 to 219 report invalid dates during emission, bpd activation and contract editing.
     * They sit just below the 220–223 size codes.
     */
    const val SFX_JAL_APP_ERROR_EMIT_INVALID_EWALLET_INIT_DATE = 213

    const val SFX_JAL_APP_ERROR_EMIT_INVALID_EWALLET_END_DATE = 214

    const val SFX_JAL_APP_ERROR_INVALID_DATE_ON_BPD_ACTIVATE_CARD = 215

    const val SFX_JAL_APP_ERROR_INVALID_DATE_ON_BPD_ACTIVATE_CARD_2 = 216

    const val SFX_JAL_APP_ERROR_INVALID_DATE_ON_EXP_EWALLET_CONTRACT = 217

    const val SFX_JAL_APP_ERROR_INVALID_EXP_DATE_ON_USER_PROFILE = 218

    const val SFX_JAL_APP_ERROR_INVALID_EXP_DATE_ON_EMISSION_AND_ENVIRONMENT_FILE = 219


    @JvmStatic
    fun sfxUtilsGetErrorDesc(error: Int): String {
        // This when is used as a statement with no else. Every branch returns, so any value that
        // matches no branch falls through to the if chain below. Branches are tested in order and
        // the first match wins, so if two constants ever shared a value, only the earlier branch
        // could be reached.
        when (error) {
            // 0 is accepted like any other code and returns a success message rather than an error
            // message. A caller can therefore pass every status it receives without filtering out
            // success first.
            SFX_EXIT_SUCCESS -> return "System working ok "
            SFX_LCOM_ERROR_NULL_PARAMETER_ON_DEV -> return "Device information structure is null. Please, verify the values set on dev configuration file "
            SFX_LCOM_ERROR_NULL_PARAMETER_ON_DEV_FILE -> return "Device information structure and dev configuration file are null. Please, verify the values set on dev configuration file"
            SFX_LCOM_ERROR_NULL_PARAMETER_ON_DEV_BUFF -> return "Device information structure and buff structure are null. Please, verify the values set on dev configuration file or check buff stucture implementation"
            SFX_LCOM_ERROR_FILE_NOT_FOUND -> return "Config file not found. Please validate the file existence "
            SFX_LCOM_ERROR_CONFIG_DEV -> return "Error when setting values on config file."
            SFX_LCOM_ERROR_OPEN_PORT -> return "Failed to open serial port."
            SFX_LCOM_ERROR_CONFIG_PORT -> return "Failed to configure serial port. "
            SFX_LCOM_ERROR_CLOSE_PORT -> return "Failed to close port."
            SFX_LCOM_ERROR_WRITE_PORT -> return "Failed to write bytes on serial port."
            SFX_LCOM_ERROR_READ_PORT -> return "Failed to read bytes from serial port."
            SFX_LCOM_ERROR_INVALID_SIZE_READ -> return "Error defining buffer size. Check buffer read size."
            SFX_LCOM_ERROR_OPEN_PORT_TXRX -> return "Failed to open port at txrx function."
            SFX_LCOM_ERROR_WRITE_PORT_TXRX -> return "Failed to write at txrx function."
            SFX_LCOM_ERROR_READ_PORT_TXRX -> return "Failed to read at txrx function"
            // Licence code 15 is handled here, while 16 to 18 appear much further down the when.
            // Their position among the branches has no effect on the result.
            SFX_LCOM_ERROR_LICENCE_EXPIRED -> return "The licence has expired. Please, contact ELMEMEX technical support"
            SFX_PCD_ERROR_CONFIG_DEV -> return "Failed to config pcd. Please, verify the values set on dev configuration file"
            SFX_PCD_ERROR_SENT_CMD -> return "Failed to send command_communication error. Please, verify reader configuration settings"
            SFX_PCD_ERROR_GET_INFO_READER -> return "Failed to send get info reader command"
            SFX_ICC_SAM_AV2_ERROR_GET_VERSION -> return "Failed to process get version command on SAM AV2"
            SFX_ICC_SAM_AV2_ERROR_MODE_AV1 -> return "Error_SAM AV2 is on AV1 mode"
            // The SAM AES challenge texts name the step that failed; only part 1 adds advice about
            // the key and security parameters.
            SFX_ICC_SAM_AV2_ERROR_P1CHALLENGE_AESAUTH -> return "Failed to send AES authentication challenge on SAM. Please, verify key or security parameters used on the challenge "
            SFX_ICC_SAM_AV2_ERROR_P2CHALLENGE_AESAUTH -> return "Failed to send AES authentication challenge-Part 2 on SAM"
            SFX_ICC_SAM_AV2_ERROR_P2CHALLENGECMAC_AESAUTH -> return "Failed to send AES authentication challenge-Part 2 CMAC on SAM"
            SFX_ICC_SAM_AV2_ERROR_P3CHALLENGE_AESAUTH -> return "Failed to send AES authentication challenge-Part 3 on SAM"
            SFX_ICC_SAM_AV2_ERROR_P4CHALLENGE_AESAUTH -> return "Failed to send AES authentication challenge-Part 4 on SAM"
            SFX_MFD_ERROR_P1CHALLENGE_AESAUTH -> return "Failed to send AES authentication challenge on MFD. Please, verify the type and the key number used to authenticate"
            SFX_MFD_ERROR_P2CHALLENGE_AESAUTH -> return "Failed to send AES authentication challenge on MFD - Part2. Please, verify the secret key used on the auth process"
            SFX_MFD_ERROR_P3CHALLENGE_AESAUTH -> return "Failed to send AES authentication challenge on MFD - Part3. Please, verify the secret key used on the auth process"
            SFX_ICC_SAM_AV2_ERROR_MFD_P1CHALLENGE_TDEAAUTH -> return "Failed to send TDEA authentication challenge on MFD. Please, verify the type and the key number used to authenticate"
            SFX_ICC_SAM_AV2_ERROR_MFD_P2CHALLENGE_TDEAAUTH -> return "Failed to send TDEA authentication challenge on MFD - Part2. Please, verify the secret key used on the auth process"
            SFX_ICC_SAM_AV2_ERROR_MFD_P3CHALLENGE_TDEAAUTH -> return "Failed to send TDEA authentication challenge on MFD - Part3. Please, verify the secret key used on the auth process"
            SFX_ICC_SAM_AV2_ERROR_MFD_P4CHALLENGE_TDEAAUTH -> return "Failed to send TDEA authentication challenge on MFD - Part4. Please, verify the secret key used on the auth process"
            // The range given in this text is part of the message only; this lookup does not check
            // any key number.
            SFX_ICC_SAM_AV2_ERROR_MFD_INVALID_NUM_KEY -> return "Invalid number key set on the switch_key_AES function. Please, set a value on the Desfire number key between 0 to 15"
            SFX_ICC_SAM_AV2_ERROR_MFD_INVALID_B4_CFG -> return "Invalid 4th bit set on CFG into switch_key_AES function. Please, set a correct constat on CG4"
            SFX_ICC_SAM_AV2_ERROR_MFD_INVALID_KEY_COMP_METH -> return "Invalid Key Compilation method set onto switch_key_AES function. Please, set a correct constat on the Key Compilation method "
            SFX_ICC_SAM_AV2_ERROR_MFD_CHANGE_AESK_APDU_SAM -> return "Error when sending APDU to SAM onto switch_key_AES function. Please, verify the apdu parameters set inside the function"
            SFX_ICC_SAM_AV2_ERROR_MFD_CHANGE_AESK_APDU_PICC -> return "Error when sending APDU to PICC onto switch_key_AES function. Please, verify the apdu parameters set inside the function"
            SFX_ICC_SAM_AV2_ERROR_MFD_P1CHALLENGE_AESAUTH -> return "SAM AV2 Non x mode. Failed to send AES authentication challenge on MFD. Please, verify the type and the key number used to authenticate"
            SFX_ICC_SAM_AV2_ERROR_MFD_P2CHALLENGE_AESAUTH -> return "SAM AV2 Non x mode. Failed to send AES authentication challenge on SAM - Part 2. Please, verify the type and the key number used to authenticate"
            SFX_ICC_SAM_AV2_ERROR_MFD_P3CHALLENGE_AESAUTH -> return "SAM AV2 Non x mode. Failed to send AES authentication challenge on MFD - Part 3. Please, verify the type and the key number used to authenticate"
            SFX_ICC_SAM_AV2_ERROR_MFD_P4CHALLENGE_AESAUTH -> return "SAM AV2 Non x mode. Failed to send AES authentication challenge on SAM to generate session Key - Part 4. Please, verify the type and the key number used to authenticate"
            SFX_MFD_ERROR_CREATE_APPLICATION -> return "Failed to create application on MFD. Please, verify key Settings"
            SFX_MFD_ERROR_DELETE_APPLICATION -> return "Failed to delete application on MFD. Please, verify key Settings"
            SFX_ICC_SAM_AV2_ERROR_MFD_SELECT_APP -> return "Failed to select MFD application using SAM. Please, verify AID set onto the function"
            SFX_MFD_ERROR_INVALID_FILE_NUM -> return "Invalid File number. Please, consider the following 0x00 > file_num > 0x20"
            SFX_MFD_ERROR_INVALID_COMM_SETTING -> return "Invalid Communication Setting. Please, consider the following values Plain, plain maced, ciphered"
            SFX_MFD_ERROR_CREATE_STD_FILE -> return "Failed to create Standard File on MFD."
            SFX_MFD_ERROR_GET_FILE_ID -> return "Failed to get File IDs or File numbers."
            SFX_MFD_ERROR_GET_APPLICATION_ID -> return "Failed to get application IDs"
            SFX_MFD_ERROR_SELECT_APPLICATION -> return "Failed to select MFD application. Please, verify AID set onto the function"
            SFX_MFD_ERROR_INVALID_SIZE_READ_STD_FILE_CMAC -> return "Invalid size of bytes to be read on plain CMAC. Size to read should be between 0 and 255"
            SFX_ICC_SAM_AV2_ERROR_CALCULATE_CMAC -> return "Failed to calculate CMAC on SAM. "
            SFX_MFD_ERROR_READ_STD_FILE_PLAIN_CMAC -> return "Failed to read on MFD_Plain with CMAC. "
            SFX_MFD_ERROR_READ_STD_FILE_PLAIN -> return "Failed to read Standard File_Plain. "
            SFX_MFD_ERROR_READ_REC_FILE_PLAIN -> return "Failed to read Record File_Plain. "
            SFX_ICC_SAM_AV2_ERROR_VERIFY_CMAC -> return "Failed to verify CMAC on SAM. "
            SFX_MFD_ERROR_INVALID_SIZE_READ_STD_FILE -> return "Invalid size of bytes to be read on plain. Size to read should be between 0 and 255"
            SFX_MFD_ERROR_INVALID_SIZE_WRITE_STD_FILE -> return "Invalid size of bytes to be written on plain standard file using CMAC. Size to write should be between 0 and 255"
            SFX_MFD_ERROR_WRITE_STD_FILE_PLAIN_CMAC -> return "Failed to write on standard file using Plain with CMAC communication "
            SFX_ICC_SAM_AV2_ERROR_VERIFY_CMAC_WRITE_STD_FILE -> return "Failed to verify CMAC on writting function. Standard file plain CMAC. "
            SFX_MFD_ERROR_DELETE_FILE -> return "Failed to delete application on MFD."
            SFX_MFD_ERROR_FORMAT_PICC -> return "Failed to format picc. This command always requires a preceding auth with PICC Master Key"
            SFX_MFD_ERROR_GET_FILE_SETTINGS -> return "Failed to get file settings on MFD. This command always requires a preceding auth with APP Master Key "
            SFX_MFD_ERROR_COMMIT_TRANSACTION -> return "Failed to execute commit transaction command"
            SFX_MFD_ERROR_INVALID_SIZE_CREATE_BKP_FILE -> return "Failed to create back up file. File size can not be longer than 255 bytes"
            SFX_MFD_ERROR_INVALID_SIZE_CREATE_STD_FILE -> return "Failed to create standard file. File size can not be longer than 255 bytes"
            // A comma joins two conditions into one branch, so 154 and 156 both return this exact
            // text.
            SFX_MFD_ERROR_CREATE_BKP_FILE, SFX_MFD_ERROR_CREATE_CYC_FILE -> return "Failed to create backup File on MFD."
            SFX_MFD_ERROR_INVALID_SIZE_CREATE_LIN_FILE -> return "Failed to create Linear file. File size can not be longer than 255 bytes"
            SFX_MFD_ERROR_INVALID_SIZE_CREATE_CYC_FILE -> return "Failed to create cyclic file. File size can not be longer than 255 bytes"
            SFX_MFD_ERROR_CREATE_LIN_FILE -> return "Failed to create Linear File on MFD."
            SFX_MFD_ERROR_INVALID_SIZE_WRITE_REC_FILE -> return "Invalid size of bytes to be written on plain Record file using CMAC. Size to write should be between 0 and 255"
            SFX_MFD_ERROR_WRITE_REC_FILE_PLAIN_CMAC -> return "Failed to write on Record file using Plain with CMAC communication. "
            SFX_ICC_SAM_AV2_ERROR_VERIFY_CMAC_WRITE_REC_FILE -> return "Failed to verify CMAC on writting function. Record file plain CMAC. "
            SFX_MFD_ERROR_CLEAR_REC_FILE -> return "Failed to clear record File "
            SFX_MFD_ERROR_CREATE_VALUE_FILE -> return "Failed to create value file on MFD."
            SFX_MFD_ERROR_GET_VALUE_FILE_PLAIN -> return "Failed to read value on value file."
            SFX_MFD_ERROR_DEBIT_VALUE_FILE_PLAIN_CMAC -> return "Failed to debit on value file using Plain with CMAC communication. "
            SFX_ICC_SAM_AV2_ERROR_VERIFY_CMAC_WRITE_VAL_FILE_DEBIT -> return "Failed to verify CMAC on writting function. Debit Value file_plain CMAC. "
            SFX_ICC_SAM_AV2_ERROR_VERIFY_CMAC_WRITE_VAL_FILE_CREDIT -> return "Failed to verify CMAC on writting function. Credit Value file_plain CMAC. "
            SFX_MFD_ERROR_CREDIT_VALUE_FILE_PLAIN_CMAC -> return "Failed to debit on value file using Plain with CMAC communication. "
            // Codes 107 to 110, the diversified variants, are matched here by name. Each text
            // states its part number, and part 1 is the only one without a part suffix.
            SFX_ICC_SAM_AV2_ERROR_MFD_P1CHALLENGE_AESAUTH_DIV -> return "SAM AV2 Non x mode. Failed to send AES authentication challenge using key div on MFD. Please, verify the type and the key number used to authenticate"
            SFX_ICC_SAM_AV2_ERROR_MFD_P2CHALLENGE_AESAUTH_DIV -> return "SAM AV2 Non x mode. Failed to send AES authentication challenge using key div on MFD - Part 2. Please, verify the type and the key number used to authenticate"
            SFX_ICC_SAM_AV2_ERROR_MFD_P3CHALLENGE_AESAUTH_DIV -> return "SAM AV2 Non x mode. Failed to send AES authentication challenge using key div on MFD - Part 3. Please, verify the type and the key number used to authenticate"
            SFX_ICC_SAM_AV2_ERROR_MFD_P4CHALLENGE_AESAUTH_DIV -> return "SAM AV2 Non x mode. Failed to send AES authentication challenge using key div on MFD - Part 4. Please, verify the type and the key number used to authenticate"
            SFX_ICC_SAM_AV2_ERROR_MFD_CHANGE_AESK_APDU_SAM_DIV -> return "Error when sending APDU to SAM onto switch_key_AES DIVERSIFICATION function. Please, verify the apdu parameters set inside the function"
            SFX_ICC_SAM_AV2_ERROR_MFD_CHANGE_AESK_APDU_PICC_DIV -> return "Error when sending APDU to PICC onto switch_key_AES DIVERSIFICATION function. Please, verify the apdu parameters set inside the function"
            SFX_ICC_SAM_AV2_ERROR_MFD_INVALID_CHANGE_AESK_APP_TYPE -> return "Invalid application type into switch_key_AES function. Please, set a correct constat for application type"
            SFX_ICC_SAM_AV2_ERROR_ACTIVATED_OFFLINE_KEY -> return "Failed to activate offline key on SAM AV2"
            SFX_LCOM_ERROR_LICENCE_NOT_FOUND -> return "Failed to read licence File"
            SFX_LCOM_ERROR_LICENCE_INVALID -> return "sfx Invalid licence"
            SFX_LCOM_ERROR_LICENCE_SN_NOT_FOUND -> return "sfx Invalid licence_or_invalid run environment"
            SFX_ICC_SAM_AV2_ERROR_GET_KEY_ENTRY -> return "Failed to get Key Entry on SAM"
            // The wallet texts are fixed strings; no amount or limit is formatted into them, so
            // the same text is returned whatever value caused the error.
            SFX_JAL_APP_ERROR_MAX_INCREASE_BALANCE_E_WALLET -> return "Failed to increase value on e wallet. Please, verify that credit is down x pesos"
            SFX_JAL_APP_ERROR_MIN_DECREASE_BALANCE_E_WALLET -> return "Failed to decrease value on e wallet. Please, verify that debit is above 0 pesos"
            SFX_JAL_APP_ERROR_MAX_INCREASE_BALANCE_BPD -> return "Failed to increase value on bpd wallet. Please, verify that credit is down X pesos"
            SFX_JAL_APP_ERROR_MIN_DECREASE_BALANCE_BPD -> return "Failed to decrease value on bpd wallet. Please, verify that debit is above 0 pesos"
            SFX_JAL_APP_ERROR_MAX_INCREASE_BALANCE_BPD_2 -> return "Failed to increase value on bpd 2 wallet. Please, verify that credit is down X pesos"
            SFX_JAL_APP_ERROR_MIN_DECREASE_BALANCE_BPD_2 -> return "Failed to decrease value on bpd 2 wallet. Please, verify that debit is above 0 pesos"
            SFX_JAL_APP_ERROR_MAX_INCREASE_BALANCE_CREDIT -> return "Failed to increase value on credit wallet. Please, verify that credit is down X pesos"
            SFX_JAL_APP_ERROR_MIN_DECREASE_BALANCE_CREDIT -> return "Failed to decrease value on credit wallet. Please, verify that debit is above 0 pesos"
            SFX_JAL_APP_ERROR_INVALID_SIZE_ON_PERSO_INFO -> return "Failed to set info during PERSO process. Please, verify the size of info set on function"
            SFX_JAL_APP_ERROR_INVALID_SIZE_ON_COMPL_PERSO_PRO_INFO -> return "Failed to set info during Complete initialization PERSO process. Please, verify the size of info set on function"
            SFX_JAL_APP_ERROR_INVALID_SIZE_ON_ACTIVATE_EWALLET_INFO -> return "Failed to set info during Ewallet product activation process. Please, verify the size of info set on function"
            SFX_JAL_APP_ERROR_INVALID_SIZE_ON_ACTIVATE_CREDIT_INFO -> return "Failed to set info during Credit product activation process. Please, verify the size of info set on function"
            SFX_JAL_APP_ERROR_INVALID_SIZE_ON_BPD_ONE_INFO -> return "Failed to set info during bpd ONE activation process. Please, verify the size of info set on the function"
            SFX_JAL_APP_ERROR_INVALID_SIZE_ON_BPD_TWO_INFO -> return "Failed to set info during bpd TWO activation process. Please, verify the size of info set on the function"
            SFX_JAL_APP_ERROR_INVALID_SIZE_ON_REC_INFO -> return "Failed to set info during recharge process. Please, verify the size of data set on each input "
            // Code 19 is the last of the local communication range, but its branch sits among the
            // application codes; this has no effect on the result.
            SFX_LCOM_ERROR_INVALID_NUM_SAM -> return "Invalid number set to SAM. Please, verify available constants for an icc_sam socket"
            SFX_ICC_SAM_AV2_ERROR_CHANGE_KEY_ENTRY -> return "Failed to change key on ICC-SAM"
            SFX_JAL_APP_ERROR_REC_PROFILE_CODE -> return "Invalid profile code during card recharge"
            SFX_JAL_APP_ERROR_REC_INVALID_DATE -> return "Invalid date during card recharge"
            SFX_JAL_APP_ERROR_REC_APP_STATUS -> return "Invalid application status during card recharge"
            SFX_JAL_APP_ERROR_REC_BPD_APP_STATUS -> return "Invalid application status during bpd card recharge"
            SFX_JAL_APP_ERROR_REC_INVALID_EWALLET_PRODUCT -> return "Invalid e_wallet product during card recharge"
            SFX_JAL_APP_ERROR_REC_INVALID_CREDIT_PRODUCT -> return "Invalid credit product during card recharge"
            SFX_JAL_APP_ERROR_REC_INVALID_BPD_PRODUCT -> return "Invalid BPD product during bpd_card recharge"
            SFX_JAL_APP_ERROR_REC_INVALID_BPD_PRODUCT_2 -> return "Invalid BPD product two during bpd_card recharge"
            SFX_JAL_APP_ERROR_REC_INVALID_BALANCE -> return "Invalid Balance during card recharge"
            // The minimum-balance texts for the bpd products say that a complete travel fee must
            // be paid, in the same terms as the text for code 203 further down.
            SFX_JAL_APP_ERROR_REC_INVALID_BPD_MIN_BALANCE -> return "Invalid amount during bpd product recharge. A complete travel fee must be paid"
            SFX_JAL_APP_ERROR_REC_INVALID_BPD_MIN_BALANCE_2 -> return "Invalid amount during bpd product two recharge. A complete travel fee must be paid"
            SFX_JAL_APP_ERROR_REC_INVALID_BPD_BALANCE -> return "Invalid Balance during bpd product recharge"
            SFX_JAL_APP_ERROR_REC_INVALID_BPD_BALANCE_2 -> return "Invalid Balance during bpd product two recharge"
            SFX_JAL_APP_ERROR_REC_INVALID_CARD -> return "Insufficient amount on recharge, card on credit"
            SFX_JAL_APP_ERROR_REC_INVALID_AMOUNT -> return "Value exceed parameters during card recharge"
            SFX_JAL_APP_ERROR_REC_INVALID_BPD_AMOUNT -> return "Value exceed parameters during bpd product recharge"
            SFX_JAL_APP_ERROR_REC_INVALID_BPD_AMOUNT_2 -> return "Value exceed parameters during bpd product two recharge"
            SFX_JAL_APP_ERROR_INVALID_SIZE_AT_MOD_USR_DATA -> return "Failed to set info during user data modification process. Please, verify the size of data set on each input "
            SFX_JAL_APP_ERROR_INVALID_SIZE_AT_SET_EMPL_DATA -> return "Failed to set info during employee data modification process. Please, verify the size of data set on each input "
            SFX_JAL_APP_ERROR_REC_INVALID_MIN_BALANCE -> return "Invalid amount during card recharge. A complete travel fee must be paid"
            SFX_JAL_APP_ERROR_REC_CREDIT_SERVICE_DISABLED -> return "Failed to recharge money on card. Verify the credit product status on card"
            SFX_JAL_APP_ERROR_EMIT_INVALID_EWALLET_INIT_DATE -> return "Invalid date on ewallet product during emision card: init date"
            SFX_JAL_APP_ERROR_EMIT_INVALID_EWALLET_END_DATE -> return "Invalid date on ewallet product during emision card: end date"
            SFX_JAL_APP_ERROR_INVALID_DATE_ON_BPD_ACTIVATE_CARD -> return "Invalid date on BPD product during activation product"
            SFX_JAL_APP_ERROR_INVALID_DATE_ON_BPD_ACTIVATE_CARD_2 -> return "Invalid date on BPD_2 product during activation product"
            SFX_JAL_APP_ERROR_INVALID_DATE_ON_EXP_EWALLET_CONTRACT -> return "Invalid date on ewallet file during editing contract"
            SFX_JAL_APP_ERROR_INVALID_EXP_DATE_ON_USER_PROFILE -> return "Invalid date on user file during editing contract"
            SFX_JAL_APP_ERROR_INVALID_EXP_DATE_ON_EMISSION_AND_ENVIRONMENT_FILE -> return "Invalid date on emission and environment files during editing contracts"
            // This is the last branch of the when. A value that reaches the line after it matched
            // none of the named constants listed above.
            SFX_ERROR_SAVE_RECHARGE -> return "Ocurrió un error al guardar la transacción en el servidor"
        }
        // This second stage handles the HTTP statuses, the UID mismatch code 3840 and the
        // communication and security codes, the latter matched by literal numbers. Worked
        // examples: 500 skips every when branch and returns the no-internet text; 3843 returns the
        // NFC field reset message; 999, or any negative number, returns "Command error not found".
        return if (error == SFX_HTTP_ERROR_409) {
            "Ocurrio un conflicto con el UID de la tarjeta"
        } else if (error == SFX_HTTP_ERROR_500) {
            "Sin conexión a internet, intenta más tarde"
        } else if (error == SFX_TAG_UID_DIFERENT) {
            "El UID de la tarjeta no corresponde al seleccionado"
        }else if (error == 3842) {
            "Error on Communication Layer. Tag was Lost "
        }else if (error == 3845) {
            "Error on Communication Layer. Unknown Tag type"
        }else if (error == 3843) {
            "Error on Communication Layer. Failed to reset NFC Field. "
        }else if (error == 3844) {
            "Error on Communication Layer. Activate Card function must be called before using Mifare Plus methods "
        }else if (error == 3856) {
            "Error on Security Layer. Failed to register Activity on TapLinx Library "
        }else if (error == 3857) {
            "Error on Security Layer. Library license has expired. Please, contact ELMEMEX technical support"
        } else {
            "Command error not found"
        }
    }

}
