package com.landeto.execinsights.model.risk

// Data class to hold score and peer score
data class RiskScoreData(val score: Double, val peerScore: Double)
