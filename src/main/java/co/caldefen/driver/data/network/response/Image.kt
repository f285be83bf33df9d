package co.caldefen.driver.data.network.response

/**
 * A Parse file (`__type`, `name`, `url`); the same shape as ProfileImage.
 */
typealias Image = ProfileImage
