package ltd.adamcodes.zclass.data

/**
 * Account events the API client reports through onAccountEvent, besides throwing the ApiException of
 * the failed call.
 */
sealed interface FeatureError

data object TenantSuspended : FeatureError

data object TenantReadOnlyEvent : FeatureError

data object StorageFull : FeatureError

data object ActivationRequiredEvent : FeatureError
