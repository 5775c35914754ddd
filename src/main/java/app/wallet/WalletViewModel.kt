package app.wallet

import androidx.lifecycle.ViewModel

/**
 * The wallet sheet's view model (SwitchingProvider 31): the sheet reads the wallet from the
 * stored user data (UserStorage), so it holds nothing itself.
 */
class WalletViewModel : ViewModel()
