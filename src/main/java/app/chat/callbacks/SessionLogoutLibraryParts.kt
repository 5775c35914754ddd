// Library parts of SessionLogout (SessionLogout.kt), moved out of it verbatim: the Iterable SDK's
// disablePush() as the compiler inlined it (its token store and registration task are library internals
// that cannot be had). SessionLogout calls IterableApi.disablePush() in their place. This file is not
// compiled (src/build/excluded.txt).

// --- imports, from line 12 of the first commit
import push.ClientChannelTokenSaver
import push.TokenRequest
import push.TokenRequestTask

// --- logout3, non-Quanomex flavour, from line 48 of the first commit
            val tokenSaver = ClientChannelTokenSaver.instance
            if (tokenSaver.isRegistered()) {
                val request = TokenRequest(
                    tokenSaver.clientId,
                    tokenSaver.channelId,
                    tokenSaver.token,
                    tokenSaver.settings.packageName ?: tokenSaver.context.packageName,
                    2
                )
                TokenRequestTask().execute(request)
            }
