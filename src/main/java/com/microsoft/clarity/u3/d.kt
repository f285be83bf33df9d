package com.microsoft.clarity.u3

interface d
